/*
 * Lets the user pick between English and Bengali with two radio buttons. When the view is created,
 * the button matching the stored language is checked. A tap passes the chosen Language constant's
 * name to LanguageSettings.setNewLocale, with this fragment as the change listener.
 */
package com.norsavio.touchlibrary.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.settings.models.LanguageSettings;

public class LanguageSettingsFragment extends Fragment implements View.OnClickListener, LanguageSettings.OnChangeLanguageListener {

    private RadioButton englishLanguageRadioButton;
    private RadioButton bengaliLanguageRadioButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_language_settings, container, false);
        englishLanguageRadioButton = view.findViewById(R.id.englishLanguageRadioButton);
        englishLanguageRadioButton.setOnClickListener(this);
        bengaliLanguageRadioButton = view.findViewById(R.id.bengaliLanguageRadioButton);
        bengaliLanguageRadioButton.setOnClickListener(this);
        setLanguageRadioButton();

        return view;
    }

    private void setLanguageRadioButton() {
        // The stored string is turned into a Language constant with valueOf, which throws
        // IllegalArgumentException if it is not exactly a constant's name.
        Language language = Language.valueOf(LanguageSettings.getLanguage(getContext()));
        switch (language) {
            case bn:
                bengaliLanguageRadioButton.setChecked(true);
                break;
            case en:
                englishLanguageRadioButton.setChecked(true);
                break;
            // Any other constant leaves both buttons unchecked.
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.englishLanguageRadioButton) {
            // The enum's name() supplies the string that is stored, which is the same form
            // setLanguageRadioButton later reads back.
            LanguageSettings.setNewLocale(getContext(), this, Language.en.name());
        } else if (v.getId() == R.id.bengaliLanguageRadioButton) {
            LanguageSettings.setNewLocale(getContext(), this, Language.bn.name());
        }
    }

    @Override
    public void didChangeLanguage(String language) {

    }
}
