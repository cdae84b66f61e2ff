/*
 * Adds only a listener type and a setter to the compression thread, so upload code can pass an
 * UploadListener wherever an OnCompressListener is expected.
 */
package net.bravatra.library.upload;

import net.bravatra.library.thread.CompressImageThread;

/**
 * 压缩待上传的图片，完成后回调UploadListener
 */
public class ImageUploadTask extends CompressImageThread {

    public interface UploadListener extends OnCompressListener {
    }

    public ImageUploadTask(String path) {
        super(path);
    }

    public void setUploadListener(UploadListener listener) {
        setCompressListener(listener);
    }
}
