package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import android.widget.RadioGroup;

import jp.co.valvilio.books.R;

public class ThemeDialogFragment extends DialogFragment {
    /**
     * The activity that showed this dialog. The settings are read and saved through the dialog's
     * current host (requireActivity), which a dialog recreated after its activity is too.
     */
    private Activity hostActivity;
    private RadioGroup themeGroup;
    private View systemThemeOption;
    private View lightThemeOption;

    /**
     * Returns this for chaining.
     */
    public ThemeDialogFragment setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog);
        Dialog dlg = super.onCreateDialog(savedInstanceState);
        dlg.setTitle(R.string.choose_theme);
         return dlg;
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View thisView = inflater.inflate(R.layout.theme_selector, container);
        themeGroup = thisView.findViewById(R.id.toggle);
        // The stored fingerprint flag picks the initial toggle: true checks system theme, false
        // checks light. The listener is attached afterwards, so this initial check never calls
        // saveChoice.
        int checkedId =  BookDataHelper.useFingerprint(requireActivity()) ? R.id.toggle_system_theme : R.id.toggle_light_theme;
        themeGroup.check(checkedId);

        themeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two toggles are ignored.
                switch(checkedId)
                {
                    case R.id.toggle_light_theme:
                        saveChoice(false);
                        break;
                    case R.id.toggle_system_theme:
                        saveChoice(true);
                        break;
                }
            }
        });

        systemThemeOption = thisView.findViewById(R.id.option_system_theme);
        lightThemeOption = thisView.findViewById(R.id.option_light_theme);
        // Tapping a whole option row also checks its toggle, keeping the radio group in step with
        // the choice.
        systemThemeOption.setOnClickListener((v) -> {
            themeGroup.check(R.id.toggle_system_theme);
            saveChoice(true);
        });
        lightThemeOption.setOnClickListener((v) -> {
            themeGroup.check(R.id.toggle_light_theme);
            saveChoice(false);
        });

        return thisView;
    }

    /**
     * Saves the choice under the host's fingerprint flag: true for the system theme option, false
     * for light.
     */
    private void saveChoice(boolean bUseFingerprint)
    {
        BookDataHelper.setUseFingerprint(requireActivity(), bUseFingerprint);
        dismiss();
    }
}
