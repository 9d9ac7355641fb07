/*
 * Checks that starting the app saves the current Parse installation on the local server and makes
 * DatabaseService available from Koin. The installation is read back over REST with the master key
 * and matched on its installationId.
 */
package com.raldalix.freehour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.sync.DatabaseService;

import com.parse.ParseInstallation;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;

/** The app starts through MyApplication: Parse on the local server, Koin with the app's modules. */
public class MyApplicationTest extends AppTestCase {

    @Test
    public void startSavesTheInstallationOnTheServerAndStartsKoin() throws Exception {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        // A Parse object gets its objectId only once a save reaches the server, so this wait keeps
        // the test from racing the start-up save.
        waitFor(() -> installation.getObjectId() != null);

        // HttpURLConnection defaults to GET, so no request method is set for this read.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                System.getProperty("freehour.parseServer") + "/installations/" + installation.getObjectId()).openConnection();
        connection.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APP_ID");
        connection.setRequestProperty("X-Parse-Master-Key", "freehour-master");
        try (InputStream in = connection.getInputStream()) {
            JSONObject stored = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // installationId is the device-side id, and the row was fetched by objectId; matching
            // the two shows the stored row is this installation.
            assertEquals(installation.getInstallationId(), stored.getString("installationId"));
        }
        // Koin's get throws when no definition exists, so reaching this assertion already shows
        // that Koin started with a module providing DatabaseService.
        assertNotNull(KoinJavaComponent.get(DatabaseService.class));
    }
}
