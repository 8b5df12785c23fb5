/*
 * Shows a full-screen dialog form for one nominee and passes the entered values to the host as a
 * NomineeDetails.Result. onAttach binds the host as the listener. onViewCreated looks up the
 * views, fills the two spinners, attaches the date-of-birth formatter and wires up the toolbar and
 * the submit button. The spinner listeners write nomineeGender and nomineeIdType, and the submit
 * handler reads these with the trimmed text fields. onStart and onResume stretch the window to
 * fill its parent, and a valid submit closes the dialog.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.CustomSpinnerAdapter;
import com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.models.NomineeDetails;

import java.util.Objects;

public class AddNomineeFragment extends DialogFragment {

    /**
     * Set in onAttach from the host context; it receives the built result only when every check in
     * the submit handler passes.
     */
    private OnDataPassListener dataPassListener;
    TextInputEditText textInputEditTextDateOfBirth, textInputEditTextNomineeName,
            textInputEditTextSharePercentage, textInputEditTextNIDorBCNo,
            textInputEditTextAddress, nomineePhoneNumberEditText, nomineeFatherNameEditText,
            nomineeRelationET;

    Button buttonNomineeInfoSubmit;
    LinearLayout rootAddNomineeLayout;
    Spinner spinnerIdNoType, spinnerGenderNominee;
    /**
     * Hold the spinner choices. Each stays empty until a real option, not the placeholder, is
     * picked, and the submit check treats empty as not chosen.
     */
    String nomineeIdType = "", nomineeGender = "";

    /**
     * Callback the host activity must implement; onAttach throws if the host does not.
     */
    public interface OnDataPassListener {
        void onDataPass(NomineeDetails.Result data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_nominee_dialog_layout, container, false);

        // A tap outside the window closes it without submitting. requireNonNull throws if the
        // fragment has no dialog, as happens when it is shown as an ordinary fragment.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(true);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound first, because the spinner setup and the watcher below use these
        // fields.
        findViews(view);

        NomineeIdType();

        NomineeGender();

        textInputEditTextDateOfBirth.addTextChangedListener(dateOfBirthTextWatcher);

        Toolbar toolbar = view.findViewById(R.id.nominee_action_bar);

        // If the bank-name string resource equals this value, the toolbar gets a coloured HTML
        // title and a white background. Otherwise only the back icon is set.
        if (getString(R.string.verifid_bank_name).equals("JBL")) {

            toolbar.setTitle(Html.fromHtml("<font color='#0c8854'>Add Nominee</font>"));
            toolbar.setNavigationIcon(R.drawable.ic_left_btn_green);
            toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));

        } else {
            toolbar.setNavigationIcon(R.drawable.ic_left_btn_green);
        }

        // The back arrow closes the dialog without passing any data.
        toolbar.setNavigationOnClickListener(v -> dismiss());

        buttonNomineeInfoSubmit.setOnClickListener(v -> {

            // Each value is trimmed, so a field holding only spaces counts as empty.
            // requireNonNull throws if a field returns null text.
            String nomineeName = Objects.requireNonNull(textInputEditTextNomineeName.getText()).toString().trim();
            String shareDetails = Objects.requireNonNull(textInputEditTextSharePercentage.getText()).toString().trim();
            String nomineeIdNumber = Objects.requireNonNull(textInputEditTextNIDorBCNo.getText()).toString().trim();
            String nomineeDateOfBirth = Objects.requireNonNull(textInputEditTextDateOfBirth.getText()).toString().trim();
            String nomineeFatherName = Objects.requireNonNull(nomineeFatherNameEditText.getText()).toString().trim();
            String nomineePhone = Objects.requireNonNull(nomineePhoneNumberEditText.getText()).toString().trim();
            String nomineeAddress = Objects.requireNonNull(textInputEditTextAddress.getText()).toString().trim();
            String accountHolderRelation = Objects.requireNonNull(nomineeRelationET.getText()).toString().trim();

            // The checks run in this fixed order and only the first empty field is reported, so
            // each tap reports one missing field.
            if (nomineeName.equals("")) {

                Snackbar.make(rootAddNomineeLayout, "Name please", Snackbar.LENGTH_SHORT).show();

            } else if (shareDetails.equals("")) {

                Snackbar.make(rootAddNomineeLayout, "Share please", Snackbar.LENGTH_SHORT).show();

            } else if (nomineeIdNumber.equals("")) {

                Snackbar.make(rootAddNomineeLayout, "ID number please", Snackbar.LENGTH_SHORT).show();

            } else if (nomineeDateOfBirth.equals("")) {

                Snackbar.make(rootAddNomineeLayout, "Date of birth please", Snackbar.LENGTH_SHORT).show();

            } else if (accountHolderRelation.equals("")) {

                Snackbar.make(rootAddNomineeLayout, "Relation with account holder please", Snackbar.LENGTH_SHORT).show();

            } else if (nomineeFatherName.equals("")) {

                Snackbar.make(rootAddNomineeLayout, "Father name please", Snackbar.LENGTH_SHORT).show();

            } else if (nomineePhone.equals("")) {

                Snackbar.make(rootAddNomineeLayout, "Phone number please", Snackbar.LENGTH_SHORT).show();

            } else if (nomineeAddress.equals("")) {

                Snackbar.make(rootAddNomineeLayout, "Address please", Snackbar.LENGTH_SHORT).show();

            } else if (nomineeGender.equals("")) {

                Snackbar.make(rootAddNomineeLayout, "Gender please", Snackbar.LENGTH_SHORT).show();

            } else if (nomineeIdType.equals("")) {

                Snackbar.make(rootAddNomineeLayout, "ID type please", Snackbar.LENGTH_SHORT).show();

            } else {

                // If no listener is set, the values are dropped but the dialog still closes below.
                if (dataPassListener != null) {

                    // Arguments must follow the Result constructor's order; the last two are
                    // passed as empty strings.
                    NomineeDetails.Result result = new NomineeDetails.Result(nomineeName,
                            shareDetails, nomineeIdNumber, nomineeDateOfBirth, nomineeFatherName,
                            nomineePhone, nomineeAddress, accountHolderRelation, nomineeGender,
                            nomineeIdType, "", "");

                    dataPassListener.onDataPass(result);

                }

                // Runs only when every field passed, so a failed check keeps the form open with
                // its input intact.
                dismiss();
            }

        });

    }

    private void findViews(View view) {

        rootAddNomineeLayout = view.findViewById(R.id.rootAddNomineeLayout);

        buttonNomineeInfoSubmit = view.findViewById(R.id.buttonNomineeInfoSubmit);

        textInputEditTextNomineeName = view.findViewById(R.id.textInputEditTextNomineeName);

        textInputEditTextSharePercentage = view.findViewById(R.id.textInputEditTextSharePercentage);

        textInputEditTextNIDorBCNo = view.findViewById(R.id.textInputEditTextNIDorBCNo);

        textInputEditTextDateOfBirth = view.findViewById(R.id.textInputEditTextDateOfBirth);

        nomineeFatherNameEditText = view.findViewById(R.id.nomineeFatherNameEditText);

        nomineePhoneNumberEditText = view.findViewById(R.id.nomineePhoneNumberEditText);

        textInputEditTextAddress = view.findViewById(R.id.textInputEditTextAddress);

        nomineeRelationET = view.findViewById(R.id.nomineeRelationET);

        spinnerIdNoType = view.findViewById(R.id.spinnerIdNoType);

        spinnerGenderNominee = view.findViewById(R.id.spinnerGenderNominee);

    }

    /**
     * Fills the gender spinner with a placeholder first item followed by two choices. The same
     * placeholder text is given to the adapter and is ignored by the listener.
     */
    private void NomineeGender() {

        String[] gender = new String[]{ "Select Gender", "Male", "Female"};

        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                gender,"Select Gender"
        );

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerGenderNominee.setAdapter(adapter);

        spinnerGenderNominee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                // Picking the placeholder again does not clear an earlier choice, so once
                // nomineeGender is set it stays non-empty.
                if (!selectedItem.equals("Select Gender")) {
                    nomineeGender = selectedItem;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Works like NomineeGender, with a single real option after the placeholder.
     */
    private void NomineeIdType() {

        String[] idType = new String[]{ "Select ID", "NID"};

        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                idType,"Select ID"
        );

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerIdNoType.setAdapter(adapter);

        spinnerIdNoType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                // As with gender, reselecting the placeholder keeps the previously chosen ID type.
                if (!selectedItem.equals("Select ID")) {
                    nomineeIdType = selectedItem;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Rewrites the whole date-of-birth text on each change, so digits appear with slashes inserted
     * as the user types.
     */
    private final TextWatcher dateOfBirthTextWatcher = new TextWatcher() {

        private static final int MAX_LENGTH = 8;
        // Last text this watcher wrote. onTextChanged compares against it so that its own setText
        // call, which triggers the watcher again, does not repeat the rewrite.
        private String current = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // No action needed before text change
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!s.toString().equals(current)) {
                // Keeps only digits and dots. This strips the slashes added earlier before
                // formatDateString puts them back in their fixed positions.
                String cleanString = s.toString().replaceAll("[^\\d.]", "");
                String formattedString = formatDateString(cleanString);
                // When text is being removed, a trailing slash is not added back.
                if (before > count && formattedString.endsWith("/")) {
                    // For example, deleting the slash from "01/01/" leaves "01/01". That cleans to
                    // "0101" and formats back to "01/01/". Because before (1) is greater than
                    // count (0), the trailing slash is cut and the deletion stays.
                    formattedString = formattedString.substring(0, formattedString.length() - 1);
                }
                current = formattedString;

                textInputEditTextDateOfBirth.setText(formattedString);
                // setText resets the cursor, so it is moved to the end to keep new digits
                // appending.
                textInputEditTextDateOfBirth.setSelection(formattedString.length());  // Move cursor to the end
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // No action needed after text change
        }
    };

    /**
     * For "01012000" a slash is appended after index 1 and after index 3, giving "01/01/2000". For
     * "0101" the result ends in a slash, "01/01/", and the watcher trims that only while text is
     * being deleted. An empty input returns an empty string.
     */
    private String formatDateString(String s) {
        // Adds a '/' after the second and fourth characters (dd/mm/yyyy)
        StringBuilder formattedDate = new StringBuilder();
        int len = s.length();

        for (int i = 0; i < len; i++) {
            formattedDate.append(s.charAt(i));

            if (i == 1 || i == 3) {
                formattedDate.append("/");
            }
        }

        return formattedDate.toString();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host context must implement the callback. A failed cast is rethrown with a
            // message naming that context.
            dataPassListener = (OnDataPassListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnDataPassListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the window match its parent in both directions each time the dialog resumes. The
        // null checks skip this when there is no dialog or window.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            // With a transparent window background, only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

}
