/*
 * Performs blocking GET and POST requests with HttpURLConnection and returns the body of a 200
 * response as a string, or null for any other status. Every public get and post overload passes to
 * request, which encodes the parameter map into the query string for GET or into a form body for
 * POST, adds optional headers, and hands the connection to readResponse. The charset field governs
 * only the URL-encoding of parameter values; the response is always decoded as UTF-8. I/O failures
 * propagate to the caller as IOException.
 */
package net.bravatra.library.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

import net.bravatra.library.utils.LogUtils;

/**
 * Http 初级工具类
 */
public class HttpClient2 {

    /**
     * Defaults to the platform charset; set it before calling get or post, because request reads
     * it while encoding values.
     */
    private String charset;

    public HttpClient2() {
        charset = Charset.defaultCharset().name();
    }

    public String get(String url) throws IOException {
        return request(url, "GET", null, null);
    }

    public String get(String url, Map<String, Object> params) throws IOException {
        return request(url, "GET", params, null);
    }

    public String get(String url, Map<String, Object> params,
                      Map<String, Object> headers) throws IOException {
        return request(url, "GET", params, headers);
    }

    public String post(String url) throws IOException {
        return request(url, "POST", null, null);
    }

    public String post(String url, Map<String, Object> params) throws IOException {
        return request(url, "POST", params, null);
    }

    public String post(String url, Map<String, Object> params,
                       Map<String, Object> headers) throws IOException {
        return request(url, "POST", params, headers);
    }

    /**
     * @param requestMethod 请求方法，大小写无关
     * @return 服务器响应字符串
     */
    private String request(String url, String requestMethod,
                           Map<String, Object> params, Map<String, Object> headers)
            throws IOException {

        HttpURLConnection connection = null;
        String result = null;

        // Builds the query in the map's iteration order; for example, {a=1, b="x y"} becomes
        // "?a=1&b=x+y". Keys are appended unencoded, and values pass through String.valueOf, so a
        // null value is sent as the text null.
        if (requestMethod.equalsIgnoreCase("GET") && params != null) {// 拼接参数
            StringBuffer sb = new StringBuffer();
            int keyCount = 0;
            for (String key : params.keySet()) {
                if (keyCount == 0) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(key).append("=").append(URLEncoder.encode(String.valueOf(params.get(key)), charset));
                keyCount++;
            }
            url = url + sb;
        }

        LogUtils.log("path=%s", url);
        connection = (HttpURLConnection) new URL(url).openConnection();

        connection.setRequestMethod(requestMethod);
        // Output is enabled only for POST, since only that branch writes a body.
        connection.setDoOutput(requestMethod.equalsIgnoreCase("POST"));
        connection.setDoInput(true);
        connection.setUseCaches(false);

        if (headers != null) {
            for (String key : headers.keySet()) {
                // Header values are turned into strings with + "", so a null value becomes the
                // text null.
                connection.addRequestProperty(key,
                        headers.get(key) + "");
            }
        }
        try {
            if (requestMethod.equalsIgnoreCase("POST") && params != null) {
                // Every pair is prefixed with &, so {a=1, b=2} gives the body "&a=1&b=2"; the
                // bytes come from getBytes() in the platform charset.
                StringBuffer sb = new StringBuffer();
                for (String key : params.keySet()) {
                    sb.append("&");
                    sb.append(key).append("=").append(URLEncoder.encode(String.valueOf(params.get(key)), charset));
                    if (key != null && params != null && params.get(key) != null) {
                        LogUtils.log("%s=%s", key, params.get(key).toString());
                    }
                }

                LogUtils.log("%s=%s", "", sb.toString());
                connection.getOutputStream()
                        .write(sb.toString().getBytes());
                connection.getOutputStream().flush();
                connection.getOutputStream().close();
            }

            result = readResponse(connection);
        } finally {
            // The connection is released even when writing the body or reading the response
            // throws.
            connection.disconnect();
        }

        return result;
    }

    /**
     * 读取响应数据
     */
    static String readResponse(HttpURLConnection connection)
            throws IOException {
        String result = null;
        try {
            // Only status 200 yields a body; other codes, including other 2xx ones, log the reason
            // phrase and return null. A connection failure throws from getResponseCode itself.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Reads 1 KB chunks into memory until end of stream, so the whole body is held
                    // before it is decoded.
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    baos.flush();
                    result = new String(baos.toByteArray(), "UTF-8");
                } finally {
                    is.close();
                }
            } else {
                LogUtils.log("response=%s", connection.getResponseMessage() + "");

            }
        } finally {
            connection.disconnect();
        }
        return result;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

}
