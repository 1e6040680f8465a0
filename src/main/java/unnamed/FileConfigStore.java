/*
 * Stores, loads, copies and deletes Java-serialized objects as files in a directory. Each public
 * async method starts a new thread per call and hands its work to a static worker, so listeners
 * are called on that worker thread, never on the caller's. Workers turn failures into listener
 * errors: a null or blank exception message is replaced by text naming the file and directory.
 * Streams are closed inline and again in finally through closeQuietly, so handles are released
 * when a step throws. Instances come from FACTORY.create.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class FileConfigStore implements ConfigWriter {

    /**
     * Shared factory; each create call returns a new store, and no state is shared between stores.
     */
    public static final FileConfigStore.FileConfigStoreFactory FACTORY = new FileConfigStore.FileConfigStoreFactory();
    public final String tag = FileConfigStore.class.getName();

    /**
     * Reports on a new thread whether fileName exists under parentDirectory; the listener gets
     * true or false and no exception reaches it.
     */
    public final void checkExistsAsync(File parentDirectory, String fileName, CacheCheckListener listener) {
        Intrinsics.checkNotNullParameter(parentDirectory, "parentDirectory");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(listener, "listener");
        (new Thread(() -> checkExists(this, parentDirectory, fileName, listener))).start();
    }

    public static final void checkExists(FileConfigStore this$0, File parentDirectory, String fileName, CacheCheckListener listener) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(parentDirectory, "$parentDirectory");
        Intrinsics.checkNotNullParameter(fileName, "$fileName");
        Intrinsics.checkNotNullParameter(listener, "$listener");

        try {
            // nothing below throws IOException; this keeps the handler legal
            if (false) {
                throw (IOException) null;
            }
            // Only existence is tested, so a directory with that name also yields true.
            if (new File(parentDirectory, fileName).exists()) {
                listener.onResult(true);
            } else {
                parentDirectory.getPath();
                listener.onResult(false);
            }
        } catch (IOException error) {
            String tag = this$0.tag;
            Intrinsics.checkNotNullExpressionValue(tag, "tag");
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(error, "error");
            Throwable cause = error.getCause();
            if ((cause == null ? null : cause.getMessage()) == null) {
                parentDirectory.getPath();
            }
            listener.onResult(false);
        }

    }

    /**
     * Always reads the file named Config in parentDirectory; the object and a status message reach
     * the listener from a background thread.
     */
    public final void readConfig(File parentDirectory, ReadCallback listener) {
        Intrinsics.checkNotNullParameter(parentDirectory, "parentDirectory");
        Intrinsics.checkNotNullParameter("Config", "fileName");
        Intrinsics.checkNotNullParameter(listener, "listener");
        (new Thread(() -> readObjectAsync(this, parentDirectory, "Config", listener))).start();
    }

    /**
     * On success the listener gets the deserialized object. Any exception, ClassNotFoundException
     * included, becomes onError: a null message is first turned into an empty string, and isBlank
     * then decides whether to replace it with a message naming the file and directory.
     */
    public static final void readObjectAsync(FileConfigStore this$0, File parentDirectory, String fileName, ReadCallback listener) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(parentDirectory, "$parentDirectory");
        Intrinsics.checkNotNullParameter(fileName, "$fileName");
        Intrinsics.checkNotNullParameter(listener, "$listener");

        try {
            Object dataObject = this$0.get(parentDirectory, fileName);
            // Example: fileName Config in /data gives "object has been read from Config [/data]
            // file.".
            listener.onSuccess("object has been read from " + fileName + " [" + parentDirectory.getPath() + "] file.", dataObject);
        } catch (Exception exception) {
            Exception error = exception;
            String message = error.getMessage();
            if (message == null) {
                message = "";
            }

            if (kotlin.text.StringsKt.isBlank(message)) {
                message = fileName + " [" + parentDirectory.getPath() + "] could not be read.";
            }

            listener.onError(new Throwable(message, error));
        }

    }

    /**
     * Serializes dataObject on a new thread; nothing is written before this method returns.
     */
    @Override
    public final void writeObjectAsync(Object dataObject, File parentDirectory, String fileName, UpdateListener listener, FileOutputStream sharedOutputStream) {
        Intrinsics.checkNotNullParameter(dataObject, "dataObject");
        Intrinsics.checkNotNullParameter(parentDirectory, "parentDirectory");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(listener, "listener");
        (new Thread(() -> writeObject(sharedOutputStream, parentDirectory, fileName, dataObject, listener))).start();
    }

    public static final void writeObject(FileOutputStream sharedOutputStream, File parentDirectory, String fileName, Object dataObject, UpdateListener listener) {
        Intrinsics.checkNotNullParameter(parentDirectory, "$parentDirectory");
        Intrinsics.checkNotNullParameter(fileName, "$fileName");
        Intrinsics.checkNotNullParameter(dataObject, "$dataObject");
        Intrinsics.checkNotNullParameter(listener, "$listener");

        FileOutputStream theOutputStream = sharedOutputStream;
        try {
            // Without a shared stream, a FileOutputStream opens the target file, creating it or
            // truncating its content; with one, the named file is not opened and parentDirectory
            // and fileName appear only in messages.
            if (sharedOutputStream == null) {
                theOutputStream = new FileOutputStream(new File(parentDirectory, fileName));
            }

            // The file was opened, and so truncated, before serialization starts, so a failure
            // below can leave it empty or partly written.
            ObjectOutputStream objectStream = new ObjectOutputStream(theOutputStream);
            objectStream.writeObject(dataObject);
            objectStream.close();
            theOutputStream.close();
            listener.onSuccess("object of [" + dataObject.getClass().getName() + "] has been written into " + fileName + " [" + parentDirectory.getPath() + "].");
        } catch (IOException exception) {
            IOException error = exception;
            String message = error.getMessage();
            if (message == null) {
                message = "";
            }

            if (kotlin.text.StringsKt.isBlank(message)) {
                message = "object of [" + dataObject.getClass().getName() + "] could not be written into " + fileName + " [" + parentDirectory.getPath() + "].";
            }

            listener.onError(new Throwable(message, error));
        } finally {
            // Also closes a caller-supplied shared stream, so the caller cannot write to it again
            // after this call.
            closeQuietly(theOutputStream);
        }

    }

    /**
     * Always targets the file named LatestConfig in parentDirectory, on a new thread.
     */
    @Override
    public final void deleteLatestConfig(File parentDirectory, DeleteListener listener) {
        Intrinsics.checkNotNullParameter(parentDirectory, "parentDirectory");
        Intrinsics.checkNotNullParameter("LatestConfig", "fileName");
        Intrinsics.checkNotNullParameter(listener, "listener");

        (new Thread(() -> {
            FileConfigStore.deleteFile(parentDirectory, "LatestConfig", this, listener);
        })).start();
    }

    public static final void deleteFile(File parentDirectory, String fileName, FileConfigStore this$0, DeleteListener listener) {
        Intrinsics.checkNotNullParameter(parentDirectory, "$parentDirectory");
        Intrinsics.checkNotNullParameter(fileName, "$fileName");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(listener, "$listener");

        try {
            // nothing below throws IOException; this keeps the handler legal
            if (false) {
                throw (IOException) null;
            }
            File file = new File(parentDirectory, fileName);
            String path;
            // Three outcomes: a removed file gives onSuccess; a file that exists but cannot be
            // removed gives onError and stops; an absent file also gives onSuccess, so a missing
            // file counts as deleted.
            if (file.exists()) {
                if (!file.delete()) {
                    listener.onError(new Throwable(fileName + " [" + file.getPath() + "] couldn't be deleted."));
                    return;
                }

                path = file.getPath();
                listener.onSuccess(fileName + " (" + path + ") has been deleted.");
            } else {
                path = file.getPath();
                listener.onSuccess(fileName + " [" + path + "] does not exists to delete.");
            }
        } catch (IOException exception) {
            IOException error = exception;
            this$0.reportDeleteFailure(error, listener, fileName, parentDirectory);
        }

    }

    /**
     * The exception's own message is kept unless it is null or blank, in which case a message
     * naming the file and its directory path replaces it, so the Throwable passed on never carries
     * a null message.
     */
    public final void reportDeleteFailure(IOException error, DeleteListener listener, String fileName, File file) {
        String tag = this.tag;
        Intrinsics.checkNotNullExpressionValue(tag, "tag");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(error, "error");
        String message = error.getMessage();
        String checkedMessage;
        if (message == null) {
            checkedMessage = "";
        } else {
            checkedMessage = message;
        }

        if (kotlin.text.StringsKt.isBlank(checkedMessage)) {
            message = fileName + " [" + file.getPath() + "] couldn't be located to delete.";
        }

        listener.onError(new Throwable(message, error));
    }

    /**
     * Moves rather than copies: the worker is always told to delete the source after a successful
     * copy.
     */
    @Override
    public final void copyFileAsync(File srcFile, File destFile, ContentCallback listener) {
        Intrinsics.checkNotNullParameter(srcFile, "srcFile");
        Intrinsics.checkNotNullParameter(destFile, "destFile");
        Intrinsics.checkNotNullParameter(listener, "listener");
        (new Thread(() -> {
            FileConfigStore.copyFile(srcFile, destFile, true, listener);
        })).start();
    }

    /**
     * Reads exactly one serialized object from srcFile and writes it to destFile as a new
     * serialization stream, so any bytes after the first object are not carried over.
     */
    public static final void copyFile(File srcFile, File destFile, boolean deleteSource, ContentCallback listener) {
        try {
            Intrinsics.checkNotNullParameter(srcFile, "$srcFile");
            Intrinsics.checkNotNullParameter(destFile, "$destFile");
            Intrinsics.checkNotNullParameter(listener, "$listener");

            FileInputStream srcFis = null;
            FileOutputStream destFos = null;
            try {
                srcFis = new FileInputStream(srcFile);
                ObjectInputStream inputStream = new ObjectInputStream(srcFis);
                Object dataObject = inputStream.readObject();
                destFos = new FileOutputStream(destFile);
                ObjectOutputStream outputStream = new ObjectOutputStream(destFos);
                outputStream.writeObject(dataObject);
                outputStream.close();
                destFos.close();
                inputStream.close();
                srcFis.close();
                StringBuilder resultBuilder;
                String text;
                // Example: a at /d/a copied to b at /d/b with deletion gives "a [/d/a] has been
                // copied to b [/d/b]. a has been deleted.".
                StringBuilder messageBuilder = new StringBuilder(srcFile.getName() + " [" + srcFile.getPath() + "] has been copied to " + destFile.getName() + " [" + destFile.getPath() + "]. ");
                // A failed source delete only changes the message; the listener still gets
                // onSuccess with the copied object.
                if (deleteSource) {
                    if (srcFile.delete()) {
                        text = srcFile.getName();
                        resultBuilder = new StringBuilder();
                        resultBuilder.append(text);
                        resultBuilder.append(" has been deleted.");
                    } else {
                        text = srcFile.getName();
                        resultBuilder = new StringBuilder();
                        resultBuilder.append(text);
                        resultBuilder.append(" could not be deleted.");
                    }

                    messageBuilder.append(resultBuilder.toString());
                }

                text = messageBuilder.toString();
                Intrinsics.checkNotNullExpressionValue(text, "messageBuilder.toString()");
                Intrinsics.checkNotNullExpressionValue(dataObject, "dataObject");
                listener.onSuccess(text, dataObject);
            } catch (Exception exception) {
                Exception error = exception;
                String message = error.getMessage();
                if (message == null) {
                    message = "";
                }

                if (kotlin.text.StringsKt.isBlank(message)) {
                    message = srcFile.getName() + " [" + srcFile.getPath() + "] could not be copied to " + destFile.getName() + " [" + destFile.getPath() + "].";
                }

                listener.onError(new Throwable(message, error));
            } finally {
                closeQuietly(destFos);
                closeQuietly(srcFis);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    /**
     * ClassNotFoundException leaves here undeclared. The handler in readObjectAsync catches it
     * and passes it to its listener.
     */
    public final Object get(File parentDirectory, String fileName) throws IOException {
        // passes on ClassNotFoundException from readObject without declaring it
        try {
            Intrinsics.checkNotNullParameter(parentDirectory, "parentDirectory");
            Intrinsics.checkNotNullParameter(fileName, "fileName");
            // Fails with FileNotFoundException when the file is absent; readObjectAsync reports
            // that through onError.
            FileInputStream fis = new FileInputStream(new File(parentDirectory, fileName));
            try {
                ObjectInputStream inputStream = new ObjectInputStream(fis);
                Object dataObject = inputStream.readObject();
                inputStream.close();
                fis.close();
                // A stored null fails this check, so a file holding a serialized null is reported
                // as an error rather than returned.
                Intrinsics.checkNotNullExpressionValue(dataObject, "dataObject");
                return dataObject;
            } finally {
                // Runs after the explicit close on success and also on any failure, so the file
                // handle is released when readObject throws.
                closeQuietly(fis);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Erasure removes the cast to T, so any Throwable is rethrown as is without a throws clause;
     * the RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
     * sees the branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Null streams are skipped, and an IOException from close is dropped so it cannot replace a
     * result already reported.
     */
    private static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static final class FileConfigStoreFactory {
        public final ConfigWriter create() {
            return (ConfigWriter)(new FileConfigStore());
        }
    }
}
