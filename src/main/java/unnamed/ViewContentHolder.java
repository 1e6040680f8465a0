/*
 * Keeps a view with a replaceable content provider; the field is volatile, so a provider set on
 * one thread is seen by reads on other threads.
 */
package unnamed;

import android.view.View;

public final class ViewContentHolder implements ContentSource {
    private final View view;

    private volatile ContentProvider<? extends Content> contentProvider;

    public ViewContentHolder(View view, ContentProvider<? extends Content> contentProvider) {
        super();
        this.view = view;
        this.contentProvider = contentProvider;
    }

    public void setContentProvider(final ContentProvider<? extends Content> contentProvider) {
        this.contentProvider = contentProvider;
    }

}
