/*
 * Hands out the app's working directories as File objects, plus a Storage.Config.
 */
package unnamed;

import java.io.File;

public interface AppDirectories {
    File getBackupDir();

    File getDataDir();

    File getExportDir();

    File getLogDir();

    Storage.Config getStorageConfig();

    File getTempDir();

    File getWorkDir();
}
