// Stand-in for Hawk (not served by the registries here): the app only initialises it, so this
// keeps a plain SharedPreferences store behind init(context).build().
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

public final class Hawk {
    private static SharedPreferences storage;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    public static boolean isBuilt() {
        return storage != null;
    }

    public static final class HawkBuilder {
        private final Context context;

        HawkBuilder(Context context) {
            this.context = context;
        }

        public void build() {
            storage = context.getSharedPreferences("Hawk2", Context.MODE_PRIVATE);
        }
    }
}
