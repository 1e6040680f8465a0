/*
 * Presents one file on disk as a native session file. getStream opens it, readCompressed drains
 * that stream through gzip into an in-memory array, and asFilePayload wraps those bytes in a
 * report file entry. A missing file or a read failure ends as null rather than an exception, so
 * callers of asFilePayload must expect null.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Supplies the file gzip-compressed as a payload entry named by key. The name is only returned by
 * getReportsEndpointFilename.
 */
class CompressedFileLoader implements NativeSessionFile {

    private final String key;
    private final String name;
    private final File file;

    CompressedFileLoader(String key, String name, File file) {
        this.key = key;
        this.name = name;
        this.file = file;
    }

    @Override
    public InputStream getStream() {
        // A missing path or a directory gives null, and asFilePayload then returns null.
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
    public CrashlyticsReport.FilesPayload.File asFilePayload() {
        byte[] r = readCompressed();
        // The entry is labelled with key; name plays no part in the payload.
        return r != null ? CrashlyticsReport.FilesPayload.File.builder().setContents(r).setFilename(key).build() : null;
    }

    @Override
    public String getReportsEndpointFilename() {
        return name;
    }

    private byte[] readCompressed() {
        try {
            byte[] buffer = new byte[8192];
            try (InputStream fis = getStream()) {
                try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                    try (GZIPOutputStream gzf = new GZIPOutputStream(bos)) {
                        // The null check sits inside the resources because try-with-resources
                        // skips closing a null resource; the gzip header already written to bos is
                        // simply discarded.
                        if(fis == null)
                            return null;
                        int l;
                        while((l = fis.read(buffer)) > 0)
                            gzf.write(buffer, 0, l);
                        // finish writes the gzip trailer now, because toByteArray on the next line
                        // runs before the streams are closed; without it the bytes would be a
                        // truncated gzip stream.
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
