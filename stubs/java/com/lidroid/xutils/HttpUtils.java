// Stand-in for xUtils 2 (not served): file download over HttpURLConnection on a background thread,
// with the callbacks posted to the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Unlike xUtils, whose download returns an HttpHandler for stopping the transfer, each call here
 * starts its own thread and returns nothing, so a download can't be cancelled.
 */
public class HttpUtils {
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * autoResume asks the server for the rest of a partly downloaded target (Range); autoRename
     * renames the finished file to the name in the response's Content-Disposition, if any.
     */
    public void download(final String url, final String target, final boolean autoResume, final boolean autoRename,
                         final RequestCallBack<File> callBack) {
        main.post(callBack::onStart);
        new Thread(() -> {
            try {
                File file = new File(target);
                file.getParentFile().mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                long done = autoResume && file.exists() ? file.length() : 0;
                if (done > 0) {
                    conn.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = conn.getResponseCode();
                if (code == 416 && done > 0) {
                    final ResponseInfo<File> info = new ResponseInfo<>(file); // already complete
                    main.post(() -> callBack.onSuccess(info));
                    return;
                }
                if (code >= 300) {
                    throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
                }
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    done = 0;
                }
                long length = conn.getContentLengthLong();
                final long total = length < 0 ? -1 : done + length;
                long last = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        final long current = done += n;
                        if (SystemClock.uptimeMillis() - last >= 300 || current == total) {
                            last = SystemClock.uptimeMillis();
                            main.post(() -> callBack.onLoading(total, current, false));
                        }
                    }
                }
                String disposition = conn.getHeaderField("Content-Disposition");
                int i = disposition == null ? -1 : disposition.indexOf("filename=");
                if (autoRename && i >= 0) {
                    File renamed = new File(file.getParentFile(), disposition.substring(i + 9).replace("\"", "").trim());
                    if (file.renameTo(renamed)) {
                        file = renamed;
                    }
                }
                final ResponseInfo<File> info = new ResponseInfo<>(file);
                main.post(() -> callBack.onSuccess(info));
            } catch (IOException e) {
                main.post(() -> callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage()));
            }
        }).start();
    }
}
