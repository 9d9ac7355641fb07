package com.raldalix.freehour.settings.pritafen;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldalix.freehour.AppTestCase;
import com.raldalix.freehour.R;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Reset: clearing the subjects hides every subject of the user and says so. */
public class PritaFenActivityTest extends AppTestCase {

    private static String latestTitle() {
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void clearingTheSubjectsHidesThemAll() throws Exception {
        String tag = UUID.randomUUID().toString().substring(0, 8);
        ParseUser user = new ParseUser();
        user.setUsername("reset." + tag + "@uni.example");
        user.setPassword("secret");
        user.signUp();
        for (String name : new String[]{"Maths " + tag, "Art " + tag}) {
            ParseObject subject = new ParseObject("Subject");
            subject.put("name", name);
            subject.put("owner", user);
            subject.save();
        }
        PritaFenActivity activity = Robolectric.buildActivity(PritaFenActivity.class).setup().get();

        activity.findViewById(R.id.clearSubjectButton).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getString(R.string.subjects_cleared).equals(latestTitle()));
        for (ParseObject subject : new ParseQuery<>("Subject").whereEqualTo("owner", user).find()) {
            assertTrue(subject.getBoolean("hidden"));
        }
    }
}
