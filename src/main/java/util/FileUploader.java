/*
 * upload runs the whole PUT on one new thread: it opens the connection, streams the file in 64 KB
 * chunks, reports progress after each chunk, then reads the response code. Exactly one of
 * onUploadSuccess or onUploadError follows, unless a callback itself throws. The connection is
 * closed in every case.
 */
package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Uploads a file as the body of an HTTP PUT to an upload URL (such as a pre-signed storage URL),
 * on a background thread. The callbacks come on that thread.
 */
public final class FileUploader {

    private FileUploader() {
    }

    public interface UploadProgressCallback {
        void onUploadSuccess();

        void onUploadError(String error);

        /** progress runs from 0 to 100. */
        void onUploadProgress(long totalBytes, long bytesWritten, float progress);
    }

    public static void upload(String uploadUrl, File file, UploadProgressCallback callback) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                String type = URLConnection.guessContentTypeFromName(file.getName());
                connection.setRequestProperty("Content-Type",
                        type == null ? "application/octet-stream" : type);
                long total = file.length();
                // Fixed-length streaming sends Content-Length as the file size and writes the body
                // without buffering it all in memory.
                connection.setFixedLengthStreamingMode(total);
                long written = 0;
                byte[] buffer = new byte[64 * 1024];
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = connection.getOutputStream()) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        written += read;
                        // For example, a 100 KB file gives progress 64 after the first 64 KB chunk
                        // and 100 after the second.
                        callback.onUploadProgress(total, written, total == 0 ? 100f : written * 100f / total);
                    }
                }
                // The try-with-resources has already closed the output stream, so this waits for
                // the server's reply to the finished body.
                int code = connection.getResponseCode();
                if (code >= 200 && code < 300) {
                    callback.onUploadSuccess();
                } else {
                    // Any status outside 200–299 is reported as text such as "HTTP 403".
                    callback.onUploadError("HTTP " + code);
                }
            } catch (IOException e) {
                // An IOException's message may be null, so onUploadError can receive null.
                callback.onUploadError(e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "FileUploader").start();
    }
}
