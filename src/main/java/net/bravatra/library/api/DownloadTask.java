/*
 * Uploads text fields and files as one multipart POST on a background thread and returns the
 * response body, or null after an I/O error. The whole entity is built first so that its full
 * length is known. That length sets fixed-length streaming and is kept in total, so each progress
 * report can pair the bytes sent with it.
 */
package net.bravatra.library.api;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

import net.bravatra.library.utils.LogUtils;

import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 图片上传：文字参数和文件以multipart/form-data提交到?act=upload，
 * 上传进度以(已发送字节, 总字节)回调onProgressUpdate
 */
public class DownloadTask extends AsyncHttpTask implements ProgressMultipartEntity.ProgressListener {

    private final Map<String, Object> params;
    private final Map<String, File> files;
    private long total;

    public DownloadTask(Context context, Map<String, Object> params, Map<String, File> files,
                        HttpCallback callback, boolean showLoading) {
        super(context, "POST", ApiUrls.UPLOAD, callback, showLoading);
        this.params = params;
        this.files = files;
    }

    @Override
    protected String doInBackground(Map<String, Object>... unused) {
        String result = null;
        try {
            Charset utf8 = Charset.forName("UTF-8");
            ProgressMultipartEntity entity = new ProgressMultipartEntity(this);
            // Each value becomes text through String.valueOf, so a null value is sent as the word
            // null.
            for (String key : params.keySet()) {
                entity.addPart(key, new StringBody(String.valueOf(params.get(key)), utf8));
            }
            for (String key : files.keySet()) {
                File file = files.get(key);
                // Each file's MIME type is chosen from its file name alone.
                entity.addPart(key, new FileBody(file, MimeTypeHelper.getMimeType(file.getName())));
            }
            // Must run after every part is added, since it measures the whole body.
            total = entity.getContentLength();

            HttpURLConnection connection = (HttpURLConnection) new URL(ApiUrls.BASE_URL + ApiUrls.UPLOAD).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
            // A fixed length lets the body stream without being buffered whole. The long length is
            // cast to int here.
            connection.setFixedLengthStreamingMode((int) total);
            OutputStream out = connection.getOutputStream();
            try {
                entity.writeTo(out);
            } catch (IOException e) {
                connection.disconnect();
                throw e;
            } finally {
                out.close();
            }
            // Read only after the body has been fully written and the stream closed.
            result = HttpClient2.readResponse(connection);
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.log("result=%s", "" + result);
        return result;
    }

    @Override
    public void onProgress(long bytesLength) {
        // Both the bytes sent and the total are narrowed to int for publishProgress.
        publishProgress((int) bytesLength, (int) total);
    }
}
