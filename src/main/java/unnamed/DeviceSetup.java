package unnamed;

import jp.co.valvilio.sdtd.deviceinformation.internal.ApplicationHolder;

/**
 * Background set-up at process start: opens the token store, so the first login does not read it
 * on the main thread.
 */
public final class DeviceSetup {
    public static void init() {
        if (ApplicationHolder.getApplication() != null) {
            TokenStores.getStore(ApplicationHolder.getApplication()).getAll();
        }
    }
}
