/*
 * Holds only two listener interfaces. OnCompressListener extends the compress thread's listener,
 * CompressListener extends ImageUploadTask.UploadListener, and neither adds methods.
 */
package net.bravatra.library.image;

import net.bravatra.library.thread.CompressImageThread;
import net.bravatra.library.upload.ImageUploadTask;

/**
 * 图片压缩回调，压缩由CompressImageThread完成
 */
public class ImageCompressor {

    public interface OnCompressListener extends CompressImageThread.OnCompressListener {
    }

    public interface CompressListener extends ImageUploadTask.UploadListener {
    }
}
