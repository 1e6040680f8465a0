package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Supplies the file gzip-compressed as a payload entry named by key. The name is only returned by
 * getName.
 */
class CompressedFileLoader implements PayloadSource {

    private final String key;
    private final String name;
    private final File file;

    CompressedFileLoader(String key, String name, File file) {
        this.key = key;
        this.name = name;
        this.file = file;
    }

    @Override
    public InputStream openStream() {
        // A missing path or a directory gives null, and buildResult then returns null.
        if(file.exists() && file.isFile()) {
            try {
                return new FileInputStream(file);
            } catch(FileNotFoundException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public FileStore.Payload.Entry buildResult() {
        byte[] r = readCompressed();
        return r != null ? FileStore.Payload.Entry.builder().setContents(r).setFilename(key).build() : null;
    }

    @Override
    public String getName() {
        return name;
    }

    private byte[] readCompressed() {
        try {
            byte[] buffer = new byte[8192];
            try (InputStream fis = openStream()) {
                try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                    try (GZIPOutputStream gzf = new GZIPOutputStream(bos)) {
                        // Try-with-resources accepts a null resource, so the check can sit inside
                        // the block.
                        if(fis == null)
                            return null;
                        int l;
                        // read returns -1 at end of stream. It returns 0 only for an empty buffer,
                        // which never happens here.
                        while((l = fis.read(buffer)) > 0)
                            gzf.write(buffer, 0, l);
                        // finish writes the gzip trailer; without it the returned bytes would be
                        // incomplete.
                        gzf.finish();
                        return bos.toByteArray();
                    }
                }
            }
        } catch(IOException e) {
            return null;
        }
    }

}
