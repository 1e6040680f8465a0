package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.co.valvilio.books.R;

/** Tells the user that the search was saved to the saved searches. */
public class SaveSearchDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.search_saved)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
