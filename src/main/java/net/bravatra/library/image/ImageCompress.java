/*
 * A CompressImageThread with the same two constructors, plus CompressListener as another name for
 * OnCompressListener. It adds no behavior.
 */
package net.bravatra.library.image;

import java.util.List;

import net.bravatra.library.thread.CompressImageThread;

/**
 * 压缩图片线程
 */
public class ImageCompress extends CompressImageThread {

    public interface CompressListener extends OnCompressListener {
    }

    public ImageCompress(List<String> paths) {
        super(paths);
    }

    public ImageCompress(String path) {
        super(path);
    }
}
