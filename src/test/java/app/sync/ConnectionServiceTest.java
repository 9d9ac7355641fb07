/*
 * Checks that the Koin-provided ConnectionService reports a connection under Robolectric's default
 * network state, and stops reporting one once the shadowed ConnectivityManager has no active
 * network.
 */
package app.sync;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.raldalix.freehour.AppTestCase;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RuntimeEnvironment;

/** Storable requests and the sync start only when the device is on a network. */
public class ConnectionServiceTest extends AppTestCase {

    @Test
    public void connectedOnlyWithAnActiveNetwork() {
        ConnectionService service = KoinJavaComponent.get(ConnectionService.class);
        // Robolectric's connectivity shadow starts with an active network, so the service must see
        // one before anything is changed.
        assertTrue(service.isConnected());

        Context context = RuntimeEnvironment.getApplication();
        // Clearing the active NetworkInfo is the only change between the two assertions.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(service.isConnected());
    }
}
