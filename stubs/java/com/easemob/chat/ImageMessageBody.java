// Stand-in for the Easemob chat SDK 2.x (not served): in-memory chat.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    String thumbnailUrl;

    public ImageMessageBody(File imageFile) {
        super(imageFile);
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
