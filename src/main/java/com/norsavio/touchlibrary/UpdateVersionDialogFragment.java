/*
 * Shows a non-cancelable dialog telling the user that a newer app build exists. It fills in the
 * current and new version names and codes from the fragment's arguments, and the app name from
 * resources. The store button opens the app's listing through the market scheme and falls back to
 * the web listing when no app handles that scheme.
 */
package com.norsavio.touchlibrary;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

public class UpdateVersionDialogFragment extends DialogFragment{

    int currentVerCode;
    String currentVerName;
    int newVerCode;
    String newVerName;

    private Button playStoreButton;

    TextView aNewVersionAvailableTextView;
    TextView newVer;
    TextView currentVer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The caller must set arguments, or getArguments() returns null and this line throws.
        // Missing keys give 0 for the codes and null for the names.
        currentVerCode = getArguments().getInt("currentVersionCode");
        currentVerName = getArguments().getString("currentVersionName");
        newVerCode = getArguments().getInt("newVersionCode");
        newVerName = getArguments().getString("newVersionName");

        View view = inflater.inflate(R.layout.update_version_dialog_fragment, container, false);

        aNewVersionAvailableTextView = view.findViewById(R.id.aNewVersionAvailableTextView);
        newVer = view.findViewById(R.id.newVersion);
        currentVer = view.findViewById(R.id.oldVersion);

        // The title resource is a format string whose placeholder receives the app name.
        String titleText = String.format(getString(R.string.a_new_version_is_available), getString(R.string.app_name));
        aNewVersionAvailableTextView.setText(titleText);

        // %s on an int prints its decimal value, e.g. name 2.1 and code 21 give "New Version: 2.1
        // (21)".
        String newVersionText = String.format("New Version: %s (%s)", newVerName, newVerCode);
        newVer.setText(newVersionText);

        String currentVersionText = String.format("Your Version: %s (%s)", currentVerName, currentVerCode);
        currentVer.setText(currentVersionText);

        int color = ContextCompat.getColor(getContext(), R.color.selectedBackgroundTopMenuItem);
        getDialog().getWindow().setTitleColor(color);

        playStoreButton = view.findViewById(R.id.playStoreButton);
        setListenerToPlayStoreButton();

        // Blocks dismissal by back press and outside touch, so the prompt stays until the user
        // acts on it.
        setCancelable(false);

        return view;
    }

    public void setListenerToPlayStoreButton(){
        playStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = getActivity().getPackageName();
                try {
                    Uri uri = Uri.parse("market://details?id=" + packageName);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException anfe) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
