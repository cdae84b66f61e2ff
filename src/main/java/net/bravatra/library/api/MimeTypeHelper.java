/*
 * Picks a MIME type from the text after the last dot of a file name, so photo.jpg is looked up as
 * jpg, and falls back to application/octet-stream when there is no dot or the extension is
 * unknown.
 */
package net.bravatra.library.api;

import android.webkit.MimeTypeMap;

public class MimeTypeHelper {
    public static String getMimeType(String strFileName) {
        String strMimeType = "application/octet-stream";

        int lastIndexOf = strFileName.lastIndexOf(".");
        if (lastIndexOf != -1) {
            String strFileNameSuffix = strFileName.substring(lastIndexOf + 1);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String found = mime.getMimeTypeFromExtension(strFileNameSuffix);
            // 未知扩展名时保留默认类型
            if (found != null) {
                strMimeType = found;
            }
        }

        return strMimeType;
    }
}
