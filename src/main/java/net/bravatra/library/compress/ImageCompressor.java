/*
 * Holds only a listener type that adds nothing to ImageCompress.CompressListener.
 */
package net.bravatra.library.compress;

import net.bravatra.library.image.ImageCompress;

/**
 * 图片压缩回调，压缩由CompressImageThread完成
 */
public class ImageCompressor {

    public interface OnCompressListener extends ImageCompress.CompressListener {
    }
}
