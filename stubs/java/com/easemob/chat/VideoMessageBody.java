// Stand-in for the Easemob chat SDK 2.x (not served): in-memory chat.
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {
    private final String localThumb;
    private final int length;
    private final long fileLength;
    /**
     * Null unless set in-package; Easemob's SDK holds the thumbnail's server URL here.
     */
    String thumbnailUrl;

    public VideoMessageBody(File videoFile, String localThumb, int length, long fileLength) {
        super(videoFile);
        this.localThumb = localThumb;
        this.length = length;
        this.fileLength = fileLength;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getLength() {
        return length;
    }

    public long getVideoFileLength() {
        return fileLength;
    }
}
