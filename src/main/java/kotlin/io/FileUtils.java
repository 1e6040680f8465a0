/*
 * Kotlin-style File helpers: resolveName wraps a string in a File and defers to resolve, and
 * getExtension returns the text after the last dot of the file name.
 */
package kotlin.io;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

class FileUtils extends FilesKt__FileTreeWalkKt {
    public static final File resolve(File file, File relative) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(relative, "relative");
        // When isRooted accepts relative, it is returned unchanged and file is ignored.
        if (FilesKt__FilePathComponentsKt.isRooted(relative)) {
            return relative;
        } else {
            String string = file.toString();
            Intrinsics.checkNotNullExpressionValue(string, "this.toString()");
            String path = string;
            // A separator is inserted only when the base is non-empty and does not already end in
            // one; with '/' as separator, "a/b" and "c" give "a/b/c", "a/" and "c" give "a/c", and
            // "" and "c" give "c".
            if (!(path.length() == 0) && !StringsKt.endsWith(path, File.separatorChar, false)) {
                file = new File(path + File.separatorChar + relative);
            } else {
                file = new File(path + relative);
            }

            return file;
        }
    }

    public static String getExtension(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "name");
        // Empty when the name has no dot; "x.tar.gz" gives "gz".
        return StringsKt.substringAfterLast(name, '.', "");
    }

    public static File resolveName(File file, String relative) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(relative, "relative");
        return resolve(file, new File(relative));
    }
}
