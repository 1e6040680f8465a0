package unnamed;

import android.view.autofill.AutofillManager;

/** Stand-in for Compose UI's internal AndroidAutofill: the owner of the platform AutofillManager. */
public interface AutofillOwner {
    AutofillManager getAutofillManager();
}
