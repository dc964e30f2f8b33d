/*
 * Downloads the whole body into memory and parses it as one JSON object, decoding it as UTF-8.
 */
package com.belvoza.tomorrowmovies.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class JsonReader {
    /**
     * Reads the JSON object at url; blocks, so it runs off the main thread.
     */
    public static JSONObject readJsonFromUrl(String url) throws IOException, JSONException {
        // try-with-resources closes the stream even when reading or parsing fails.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end; the > 0 test also stops on 0, which read returns only
            // for an empty buffer.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        }
    }
}
