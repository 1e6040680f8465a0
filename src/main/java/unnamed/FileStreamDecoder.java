/*
 * Decodes a File by opening it through a FileOpener and passing the stream to the wrapped stream
 * decoder, closing the stream afterwards in every case. The public constructor uses a shared
 * opener that creates a FileInputStream. The package-private constructor lets code in this package
 * supply another opener.
 */
package unnamed;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens an {@link java.io.InputStream} for a {@link java.io.File} and passes the result to
 * a wrapped decoder.
 *
 * @param <T> The type of resource that will be decoded.
 */
public class FileStreamDecoder<T> implements ResourceDecoder<File, T> {

    /**
     * Holds no state, so one instance is shared by every decoder built with the public
     * constructor.
     */
    private static final FileOpener DEFAULT_OPENER = new FileOpener();

    private ResourceDecoder<InputStream, T> streamDecoder;
    private final FileOpener opener;

    public FileStreamDecoder(ResourceDecoder<InputStream, T> streamDecoder) {
        this(streamDecoder, DEFAULT_OPENER);
    }

    @Override
    public Resource<T> decode(File source, int width, int height) throws IOException {
        InputStream is = null;
        // If open throws FileNotFoundException, is stays null, nothing is closed, and the
        // exception propagates to the caller.
        try {
            is = opener.open(source);
            // The stream is closed as soon as this call returns, so the wrapped decoder must
            // finish reading it before it returns.
            return streamDecoder.decode(is, width, height);
        } finally {
            if (is != null) {
                try {
                    // A failure on close is swallowed, so it cannot replace the decoded result or
                    // an exception thrown by the decoder.
                    is.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    @Override
    public String getId() {
        return "";
    }

    FileStreamDecoder(ResourceDecoder<InputStream, T> streamDecoder, FileOpener opener) {
        this.streamDecoder = streamDecoder;
        this.opener = opener;
    }

    static class FileOpener {
        public InputStream open(File file) throws FileNotFoundException {
            return new FileInputStream(file);
        }
    }
}
