/*
 * Downloads a URL into path/fileName over HttpURLConnection, skips the network when the file is
 * already there, and reports the outcome as an int code.
 */
package net.bravatra.library.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到指定目录
 */
public class HttpDownloader {

    /**
     * @return -1 下载出错，0 下载成功，1 文件已存在
     */
    public int download(String url, String path, String fileName) {
        File file = new File(path, fileName);
        // Any existing file counts, whatever its size or content.
        if (file.exists()) {
            return 1;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            // Parent folders are created first so that FileOutputStream can open the target.
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            connection.disconnect();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(out);
            closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
            // Removing the partial file keeps a later call from finding it and returning 1.
            file.delete();
            return -1;
        }
    }

    /**
     * Accepts null for streams that were never opened and swallows close errors, so the rest of
     * the cleanup still runs.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
