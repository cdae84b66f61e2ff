// Stand-in for the Qiniu upload SDK: a form upload over HttpURLConnection on a background thread.
// POST http://upload.qiniu.com/ as multipart/form-data with the fields "token", "key" (and the
// options' params) and the file part "file"; progress as the file is written; complete() on the
// main looper: 200 gives the reply JSON, otherwise the reply's "error" with a null JSON.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the Qiniu SDK, which turns to chunked resumable upload for large files, every file goes
 * up in one form POST here, the cancellation signal given to UploadOptions is never kept or
 * checked, and progress is reported from the upload thread while complete() comes on the main
 * looper.
 */
public class UploadManager {
    static final String UP_HOST = "http://upload.qiniu.com/";

    public void put(final File file, final String key, final String token,
                    final UpCompletionHandler completionHandler, final UploadOptions options) {
        new Thread(() -> {
            ResponseInfo info;
            JSONObject response = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(UP_HOST).openConnection();
                String boundary = "----qiniu" + System.nanoTime();
                Map<String, String> fields = new LinkedHashMap<>();
                if (options != null && options.params != null) fields.putAll(options.params);
                fields.put("token", token);
                if (key != null) fields.put("key", key);
                StringBuilder head = new StringBuilder();
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                            .append(field.getKey()).append("\"\r\n\r\n").append(field.getValue()).append("\r\n");
                }
                String mime = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
                head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"")
                        .append(file.getName()).append("\"\r\nContent-Type: ").append(mime).append("\r\n\r\n");
                byte[] headBytes = head.toString().getBytes("UTF-8");
                byte[] tailBytes = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
                long total = file.length();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                try (OutputStream out = conn.getOutputStream(); InputStream in = new FileInputStream(file)) {
                    out.write(headBytes);
                    byte[] buffer = new byte[16 * 1024];
                    long sent = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        sent += n;
                        if (options != null && options.progressHandler != null) {
                            options.progressHandler.progress(key, total == 0 ? 1 : (double) sent / total);
                        }
                    }
                    out.write(tailBytes);
                }
                int status = conn.getResponseCode();
                InputStream body = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (body != null) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = body.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                    body.close();
                }
                String text = bytes.toString("UTF-8");
                if (status == 200) {
                    response = new JSONObject(text);
                    info = new ResponseInfo(status, null);
                } else {
                    String error = text.trim().startsWith("{") ? new JSONObject(text).optString("error", null) : null;
                    info = new ResponseInfo(status, error != null ? error : "HTTP " + status);
                }
            } catch (Exception e) {
                info = new ResponseInfo(-1, e.toString());
            }
            final ResponseInfo result = info;
            final JSONObject reply = response;
            new Handler(Looper.getMainLooper()).post(() -> completionHandler.complete(key, result, reply));
        }).start();
    }
}
