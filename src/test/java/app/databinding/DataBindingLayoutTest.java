package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Every layout written by the data-binding rule (README) comes back from the runtime as its binding class. */
public class DataBindingLayoutTest extends AppTestCase {

    @Test
    public void everyDataBindingLayoutInflatesToItsBindingClass() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        int bound = 0;
        for (File file : new File("src/main/res/layout").listFiles()) {
            String name = file.getName().replace(".xml", "");
            // The whole file is read with the platform charset; only whether the quoted tag is
            // present matters.
            if (!new String(Files.readAllBytes(file.toPath())).contains("\"layout/" + name + "_0\"")) {
                continue;
            }
            // The generated R.layout field is found by reflection from the file name; a file with
            // no matching field throws NoSuchFieldException.
            int layout = R.layout.class.getField(name).getInt(null);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
            assertNotNull(name, binding);
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            bound++;
        }
        assertEquals(48, bound);
    }
}
