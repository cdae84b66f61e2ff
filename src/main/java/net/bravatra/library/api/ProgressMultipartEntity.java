/*
 * Multipart request entity that counts the bytes written while it is sent and reports the running
 * total to a listener. writeTo wraps the destination stream in ProgressOutputStream, which
 * forwards each write and then calls onProgress with the cumulative count. Each writeTo call gets
 * a fresh stream, so the count restarts at zero.
 */
package net.bravatra.library.api;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * Reports httpclient's post progress
 */
public class ProgressMultipartEntity extends MultipartEntity {

    public static interface ProgressListener {
        void onProgress(long bytesLength);
    }

    /**
     * Must be non-null, because every write calls it.
     */
    private final ProgressListener listener;

    public ProgressMultipartEntity(ProgressListener listener) {
        super();
        this.listener = listener;
    }

    public ProgressMultipartEntity(final HttpMultipartMode mode,
                                   final ProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    public ProgressMultipartEntity(HttpMultipartMode mode, final String boundary,
                                   final Charset charset, final ProgressListener listener) {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        super.writeTo(new ProgressOutputStream(outstream, listener));
    }

    public static class ProgressOutputStream extends FilterOutputStream {
        private final ProgressListener listener;
        private long bytesWritten;

        public ProgressOutputStream(final OutputStream out,
                                    final ProgressListener listener) {
            super(out);
            this.listener = listener;
            bytesWritten = 0;
        }

        @Override
        public void write(final byte[] b, final int off, final int len)
                throws IOException {
            // Writes the whole range straight to the wrapped stream, whereas FilterOutputStream's
            // own version would split it into single-byte writes. Two writes of 4096 and 1000
            // bytes report 4096, then 5096.
            out.write(b, off, len);
            bytesWritten += len;
            listener.onProgress(bytesWritten);
        }

        @Override
        public void write(final int b) throws IOException {
            out.write(b);
            bytesWritten += 1;
            listener.onProgress(bytesWritten);
        }
    }
}
