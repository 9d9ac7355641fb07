package com.raldalix.freehour;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.ContextWrapper;
import android.os.Looper;

import com.parse.ParseTestReset;
import com.parse.ParseUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Tests start the app through its own Application (MyApplication), which starts Parse and Koin once per process;
 * Robolectric creates the Application again for every test, so both are reset after each test. As installing the app
 * does, the permissions its manifest declares are granted before the Application is created (lazily, on first use):
 * Parse builds its saveEventually queue at start-up, and one built without ACCESS_NETWORK_STATE never sends.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTestCase {

    /**
     * objectIds of the Interests rows this test made; resetApp deletes them.
     */
    private final List<String> interests = new ArrayList<>();

    protected AppTestCase() {
        try {
            Properties config = new Properties();
            // The Android build puts this file on the test classpath, and it names the merged
            // manifest, which also holds the permissions libraries declare.
            config.load(AppTestCase.class.getResourceAsStream("/com/android/tools/test_config.properties"));
            NodeList uses = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(config.getProperty("android_merged_manifest"))).getElementsByTagName("uses-permission");
            String[] permissions = new String[uses.getLength()];
            for (int i = 0; i < permissions.length; i++) {
                permissions[i] = ((Element) uses.item(i)).getAttribute("android:name");
            }
            // Granted on the system context before the Application exists, so Parse's queue
            // already has ACCESS_NETWORK_STATE when it is built.
            shadowOf(new ContextWrapper(ActivityThread.currentActivityThread().getSystemContext())).grantPermissions(permissions);
        } catch (Exception e) {
            throw new IllegalStateException("the app's manifest could not be read", e);
        }
        RuntimeEnvironment.getApplication(); // then MyApplication starts
    }

    @After
    public void resetApp() throws Exception {
        for (String id : interests) {
            ParseRest.delete("Interests", id);
        }
        // Parse answers calls still in flight on the main looper: let them land in this test, not the next one
        long end = System.currentTimeMillis() + 10_000;
        // Three quiet rounds in a row (about 150 ms) are required, because a single check can fall
        // between a reply and the step it queues. After 10 s it gives up without failing.
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = ParseTestReset.idle() && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            Thread.sleep(50);
        }
        // The next test's Application starts Koin again, and Koin refuses to start while it is
        // still running.
        GlobalContext.INSTANCE.stopKoin();
        ParseTestReset.reset();
    }

    /** Idles the main looper until the condition holds (background work answers on other threads), at most 20 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        // Boolean.TRUE.equals treats a null answer as not yet.
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Makes a school or workplace (Interests) for this test only: the app loads their list whole, and Parse answers 100 rows. */
    protected String interest(JSONObject body) throws Exception {
        String id = ParseRest.create("Interests", body);
        interests.add(id);
        return id;
    }

    /** A new signed-in user shown as this name (contact_person); the username is made unique. */
    protected static ParseUser signUp(String name) throws Exception {
        ParseUser user = new ParseUser();
        user.setUsername(name.replace(' ', '.') + "." + UUID.randomUUID());
        user.setPassword("secret");
        user.put("contact_person", name);
        user.signUp();
        return user;
    }
}
