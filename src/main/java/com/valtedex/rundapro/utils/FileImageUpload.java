/*
 * Builds each request body by hand and writes it to a connection opened by open; read then drains
 * the reply and disconnects. post writes multipart/form-data: one text part per parameter and one
 * octet-stream part per file, each preceded by a random boundary, with a final boundary that ends
 * in two dashes. postParams writes a URL-encoded form instead. Both block until the whole reply is
 * read, and throw IOException on a network failure, a timeout or an error status.
 */
package com.valtedex.rundapro.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

/**
 * The old screens' blocking HTTP (they call it on a thread of their own): a form POST, or a
 * multipart POST with files, each under its map key as part name. Returns the reply's text.
 */
public class FileImageUpload {
    private static final String CHARSET = "UTF-8";
    private static final int TIMEOUT_MS = 15000;

    public static String post(String url, Map<String, String> params, Map<String, File> files) throws IOException {
        // A random UUID as the boundary keeps the separator from turning up inside text or file
        // bytes by chance.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = open(url, "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Parameter values are sent raw as UTF-8, without escaping; each part ends with
                // CRLF before the next boundary.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                        + "\"\r\nContent-Type: text/plain; charset=" + CHARSET + "\r\n\r\n"
                        + param.getValue() + "\r\n").getBytes(CHARSET));
            }
            // files may be null for a text-only multipart post; params is iterated directly, so it
            // must not be null.
            if (files != null) {
                for (Map.Entry<String, File> file : files.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                            + "\"; filename=\"" + file.getValue().getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
                    // Each file is read whole into memory before it is written, so a large file
                    // needs that much heap.
                    out.write(Files.readAllBytes(file.getValue().toPath()));
                    out.write("\r\n".getBytes(CHARSET));
                }
            }
            // The closing boundary tells the server that no more parts follow; the try closes the
            // stream only after it has been written.
            out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
        }
        return read(conn);
    }

    public static String postParams(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // An ampersand goes before every pair except the first: {a=1, b=x y} gives
            // "a=1&b=x+y", in the map's own iteration order.
            if (form.length() > 0) {
                form.append('&');
            }
            // Names and values are both form-encoded in UTF-8; a null value is sent as an empty
            // string.
            form.append(URLEncoder.encode(param.getKey(), CHARSET)).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), CHARSET));
        }
        HttpURLConnection conn = open(url, "application/x-www-form-urlencoded; charset=" + CHARSET);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes(CHARSET));
        }
        return read(conn);
    }

    private static HttpURLConnection open(String url, String contentType) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // The 15 s limit applies separately to connecting and to each wait for data while reading.
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestMethod("POST");
        // setDoOutput is needed before getOutputStream can be used to send the body.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        return conn;
    }

    private static String read(HttpURLConnection conn) throws IOException {
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            // Reads in 8 KB chunks and buffers the whole reply before decoding, so a multi-byte
            // UTF-8 character split across two chunks stays whole.
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            return buf.toString(CHARSET);
        } finally {
            // Runs even when reading throws, so the connection is always released.
            conn.disconnect();
        }
    }
}
