/*
 * A shared autofill callback that owners register with, and unregister from, their
 * AutofillManager. Events are passed straight to the framework's default handling.
 */
package unnamed;

import android.view.View;
import android.view.autofill.AutofillManager;

public final class AutofillCallbackHolder extends AutofillManager.AutofillCallback {
    /**
     * The private constructor makes INSTANCE the only callback object, so register and unregister
     * always pass the same one.
     */
    public static final AutofillCallbackHolder INSTANCE = new AutofillCallbackHolder();

    private AutofillCallbackHolder() {
    }

    public final void register(AutofillOwner autofillOwner) {
        autofillOwner.getAutofillManager().registerCallback(this);
    }

    public final void unregister(AutofillOwner autofillOwner) {
        autofillOwner.getAutofillManager().unregisterCallback(this);
    }

    @Override
    public void onAutofillEvent(View view, int event, int child) {
        super.onAutofillEvent(view, event, child);
    }
}
