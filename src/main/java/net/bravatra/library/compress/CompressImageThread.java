/*
 * Compresses each given image path in turn on this thread and reports each result to an optional
 * listener.
 */
package net.bravatra.library.compress;

import java.util.List;

import net.bravatra.library.entity.ImageFileInfo;

/**
 * 压缩图片线程，成功和失败分别回调
 */
public class CompressImageThread extends net.bravatra.library.thread.CompressImageThread {

    public interface OnCompressListener {
        void compressFinish(ImageFileInfo imageFileInfo);

        void compressError(String imagePath, String error);
    }

    private OnCompressListener listener;

    public CompressImageThread(List<String> paths) {
        super(paths);
    }

    public CompressImageThread(String path) {
        super(path);
    }

    public void setOnCompressListener(OnCompressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        for (String path : paths) {
            // Checked before each image, so an interrupt stops the loop between images, not during
            // one.
            if (isInterrupted()) {
                return;
            }
            ImageFileInfo info = compress(path);
            // Without a listener the images are still compressed, but nothing is reported.
            if (listener == null) {
                continue;
            }
            // Success is judged only by whether the output file exists on disk.
            if (info.getImageFile().exists()) {
                listener.compressFinish(info);
            } else {
                listener.compressError(path, "压缩失败");
            }
        }
    }
}
