/*
 * Runs as a JUnit test under AppRunner, so the content providers and Application start as on a
 * device. It then drives a single activity at a fixed 360x640 dp mdpi size, with native graphics
 * so drawing yields real pixels. Results go only to standard output and a PNG file, and nothing is
 * asserted.
 */
package jp.co.valvilio.books;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (not part of the test run): starts the stand-in servers when the build has
 * them, lets Robolectric create the Application from the manifest, starts the activity the
 * launcher intent resolves to (or the one -Dstart.intent names as an intent URI), idles the main
 * looper, prints the texts on screen and writes the window to target/start-screen.png.
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // StandInServer is reached by reflection, so this class compiles without it. Only
        // ClassNotFoundException is caught; any other reflection failure propagates.
        try {
            Class.forName("stubs.StandInServer").getMethod("start").invoke(null);
        } catch (ClassNotFoundException e) {
            System.out.println("(no stand-in servers in this build)");
        }
        Context app = RuntimeEnvironment.getApplication();
        String uri = System.getProperty("start.intent");
        // A -Dstart.intent URI wins. Without it, the launch intent comes from the package manager,
        // which gives null when no activity has a MAIN/LAUNCHER filter.
        Intent intent = uri != null ? Intent.parseUri(uri, 0)
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("The manifest has no MAIN/LAUNCHER activity yet; name one with -Dstart.intent");
        }
        // An intent with no explicit component, such as an action-only URI, is resolved within
        // this package and given a class name, because buildActivity needs a concrete Activity
        // class.
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent.setPackage(app.getPackageName()), 0);
            intent.setClassName(app, info.activityInfo.name);
        }
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Intent: " + intent.toUri(0));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // 30 rounds by default (overridable with -Dstart.idle), each 100 ms apart, about 3 seconds
        // in all. This lets work posted back to the main thread finish before the capture.
        for (int i = 0; i < Integer.getInteger("start.idle", 30); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root, "  ");
        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
        // height, which a root that was never laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. try-with-resources closes the stream even
        // when compress fails.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/start-screen.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /**
     * Depth-first walk that skips any view not VISIBLE together with its whole subtree. It prints
     * each TextView, subclasses included, with non-empty text. The indent is passed unchanged, so
     * the output is a flat list.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
