package unnamed;

import android.view.View;
import android.widget.Button;

import jp.co.valvilio.books.R;

/**
 * View binding for layout button_bar: the clear and search buttons under the genre and advanced
 * filter panels.
 */
public final class ButtonBarBinding {
    private final View rootView;
    public final Button clearButton;
    public final Button searchButton;

    private ButtonBarBinding(View rootView, Button clearButton, Button searchButton) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.searchButton = searchButton;
    }

    public static ButtonBarBinding bind(View view) {
        return new ButtonBarBinding(view, view.findViewById(R.id.clear_button), view.findViewById(R.id.search_button));
    }

    public View getRoot() {
        return rootView;
    }
}
