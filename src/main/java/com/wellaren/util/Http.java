/*
 * fetch blocks on the network, and Android refuses network access on the main thread, so it
 * belongs in background work. read drains any stream into one string. Both return the full text at
 * once, with no streaming to the caller.
 */
package com.wellaren.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP for the app's services.
 */
public final class Http {
    /** GETs the URL, or POSTs the form body when there is one, and returns the answer's text. */
    public static String fetch(String url, String formBody) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (formBody != null) {
                connection.setDoOutput(true);
                // setDoOutput turns the request into a POST, and the content type lets the server
                // parse the body as form fields.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(formBody.getBytes("UTF-8"));
                out.close();
            }
            // For an error status getInputStream throws IOException, so callers see an HTTP
            // refusal as an exception.
            return read(connection.getInputStream());
        } finally {
            // disconnect runs on success and on failure alike.
            connection.disconnect();
        }
    }

    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until read returns -1 at the end of the stream; the buffer size only sets how much
        // is copied per pass.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // All bytes are gathered first and decoded once, so a multi-byte character split across
        // two reads still decodes.
        return out.toString("UTF-8");
    }
}
