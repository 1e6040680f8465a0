/*
 * Holds the views of the activity_books_web layout: inflate builds the layout with no parent, and
 * bind looks up the web view and progress bar inside the given root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import jp.co.valvilio.books.R;

/** View binding of the layout activity_books_web. */
public final class ActivityBooksWebBinding {
    @NonNull
    private final DrawerLayout rootView;
    @NonNull
    public final WebView webView;
    @NonNull
    public final ProgressBar progressBar;

    private ActivityBooksWebBinding(@NonNull DrawerLayout rootView, @NonNull WebView webView,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.webView = webView;
        this.progressBar = progressBar;
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBooksWebBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root has no layout params until the caller attaches it, e.g.
        // with setContentView(getRoot()).
        return bind(inflater.inflate(R.layout.activity_books_web, null, false));
    }

    @NonNull
    public static ActivityBooksWebBinding bind(@NonNull View rootView) {
        // The cast requires the layout's root to be a DrawerLayout; the two views are looked up
        // once here.
        return new ActivityBooksWebBinding((DrawerLayout) rootView,
                rootView.findViewById(R.id.webView), rootView.findViewById(R.id.progressBar));
    }
}
