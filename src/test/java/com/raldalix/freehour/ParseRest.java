package com.raldalix.freehour;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;

/** Test data made through the Parse REST API with the master key (the classes the app only reads). */
public final class ParseRest {

    private ParseRest() {
    }

    /** Creates an object of the class from the JSON body and returns its objectId. */
    public static String create(String className, JSONObject body) throws Exception {
        HttpURLConnection connection = connect("POST", className);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes next() return the whole response body as one token.
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            // A failed request makes getInputStream throw, so a failed create fails the test.
            return new JSONObject(in.next()).getString("objectId");
        }
    }

    /** Deletes an object: tests remove the schools they make, as the app loads a class's list whole (Parse answers 100 rows). */
    public static void delete(String className, String objectId) throws Exception {
        // getResponseCode sends the request. The status is not checked, so a row that is already
        // gone does not fail the teardown.
        connect("DELETE", className + "/" + objectId).getResponseCode();
    }

    private static HttpURLConnection connect(String method, String path) throws Exception {
        // The path is appended after /classes/, e.g. "Interests/abc" for a delete.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/classes/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APP_ID");
        connection.setRequestProperty("X-Parse-Master-Key", "freehour-master");
        return connection;
    }

    public static JSONObject pointer(String className, String objectId) throws Exception {
        return new JSONObject().put("__type", "Pointer").put("className", className).put("objectId", objectId);
    }
}
