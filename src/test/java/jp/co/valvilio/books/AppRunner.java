package jp.co.valvilio.books;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.FirebaseApp;
import com.valvilio.tech.mobile.analytics.Analytics;
import com.valvilio.tech.mobile.push.PushManager;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

import unnamed.LocalCache;
import unnamed.RatTracker;

/**
 * Robolectric as the host starts the app on a device: the manifest's content providers first (they
 * set up Firebase, analytics, push and the sign-in module), then App. Robolectric leaves the
 * providers out unless its test environment is told to install them.
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        sandbox.getRobolectricClassLoader().loadClass(NewProcess.class.getName()).getMethod("begin").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * Tests share one class loader, so each start of the app would find the singletons of the last
     * one: forget them, as a new process would.
     */
    public static class NewProcess {
        public static void begin() {
            FirebaseApp.clearInstancesForTest();
            ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
            Analytics.Companion.setInstance(null);
            RatTracker.Companion.setInstance(null);
            LocalCache.Companion.setInstance(null);
            ReflectionHelpers.setStaticField(PushManager.class, "instance", null);
        }
    }
}
