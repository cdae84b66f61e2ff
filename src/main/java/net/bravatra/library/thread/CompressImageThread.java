/*
 * run walks its own copy of the paths in order, calls the static compress for each one, and hands
 * each result to the listener. compress streams PhotoUtils' output into a timestamped file in the
 * image directory. It returns an ImageFileInfo for that file whether or not the write succeeded.
 */
package net.bravatra.library.thread;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.PhotoUtils;

/**
 * 在后台依次压缩图片，每压缩完一张回调一次。
 * 压缩失败时回调的文件不存在，由调用方检查。
 */
public class CompressImageThread extends Thread {

    public interface OnCompressListener {
        /**
         * The listener is called on the compressing thread, not the caller's thread, once per
         * path.
         */
        void compreassComplete(ImageFileInfo imageFileInfo);
    }

    protected final List<String> paths;
    /**
     * This field is not volatile, so set it before start(). The start call then makes it visible
     * to the new thread.
     */
    private OnCompressListener listener;

    public CompressImageThread(List<String> paths) {
        // Copying the list means later changes to the caller's list do not affect what run
        // processes.
        this.paths = new ArrayList<String>(paths);
    }

    public CompressImageThread(String path) {
        this.paths = new ArrayList<String>();
        this.paths.add(path);
    }

    public void setCompressListener(OnCompressListener listener) {
        this.listener = listener;
    }

    /**
     * Both setters replace the same single listener, so the later call wins.
     */
    public void setOnCompressListener(OnCompressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        for (String path : paths) {
            // Interruption is checked before each image, so an interrupt stops work between
            // images, not during one.
            if (isInterrupted()) {
                return;
            }
            ImageFileInfo info = compress(path);
            // Without a listener the files are still written, but the results are dropped.
            if (listener != null) {
                listener.compreassComplete(info);
            }
        }
    }

    /**
     * 压缩成jpg存到图片目录
     */
    public static ImageFileInfo compress(String path) {
        // The mkdirs result is ignored. If the directory cannot be made, opening the output fails
        // and the catch handles it.
        File dir = new File(AppUtils.getImageDirectory());
        dir.mkdirs();
        // The millisecond prefix keeps names apart: photo.jpg becomes 123_photo.jpg when the clock
        // reads 123.
        File file = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName());
        ImageFileInfo info = new ImageFileInfo();
        info.setImageFile(file);
        info.setImagePath(file.getAbsolutePath());
        // The info is filled in before compressing and is marked compressed even if the
        // compression later fails.
        info.setIsCompress(true);
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = PhotoUtils.compressImageFile(path);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            // The stream is copied in 1024-byte chunks until read returns -1.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // These explicit closes let close errors reach the catch, and the finally block then
            // closes both streams again quietly.
            out.close();
            in.close();
        } catch (Exception e) {
            LogUtils.error("压缩图片失败：" + path, e);
            // The partial output is deleted, which is why the returned file may not exist after a
            // failure.
            file.delete();
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
        return info;
    }

    /**
     * Errors from close are swallowed, so cleanup in the finally block cannot replace the returned
     * info with an exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
