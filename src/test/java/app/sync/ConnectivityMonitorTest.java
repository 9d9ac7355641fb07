/*
 * Sets the installed package's versionCode through Robolectric's package manager shadow, then
 * checks that the ConnectivityMonitor from Koin reports that same number.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.raldalix.freehour.AppTestCase;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RuntimeEnvironment;

/** Server config switches features on from a version code, compared with the installed app's. */
public class ConnectivityMonitorTest extends AppTestCase {

    @Test
    public void theVersionCodeIsTheInstalledAppsOne() {
        Context context = RuntimeEnvironment.getApplication();
        // The shadow's PackageInfo is edited in place before the monitor is fetched, so the
        // assertion sees 42 only if the monitor reads the installed package.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 42;

        assertEquals(42, KoinJavaComponent.<ConnectivityMonitor>get(ConnectivityMonitor.class).getVersionCode());
    }
}
