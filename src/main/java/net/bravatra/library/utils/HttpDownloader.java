package net.bravatra.library.utils;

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
        if (file.exists()) {
            return 1;
        }
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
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
            file.delete();
            return -1;
        }
    }
}
