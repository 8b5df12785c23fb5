/*
 * Builds an alert dialog for entering a one-time code, styled from the message and status flag
 * given to newInstance. Typing clears any error styling. Cancel sends didClickCancel, and Verify
 * must first pass validateInput before the code goes to didType2Fa. Both buttons dismiss the
 * dialog themselves, while a tap outside does not close it.
 */
package com.norsavio.touchlibrary.security;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.utils.ui.AlertDialogUtils;

import java.util.Objects;

/**
 * Dialog that collects a one-time code and hands it to the listener as an OTP credential.
 * setListener gives both handlers their listener, and Verify also writes into mCredential; a
 * dialog re-created without them (e.g. after rotation) only closes on Cancel or Verify.
 */
public class OTPAuthenticationDialogFragment extends DialogFragment {
    /**
     * Argument keys for the message text and the status flag, written by newInstance and read back
     * in onCreateDialog.
     */
    private static final String MESSAGE = "message";
    private static final String OTP_STATUS = "status";

    private UserAccountManager.AuthenticationDialogFragmentListener listener;
    private SecurityCredential mCredential;
    /**
     * Always OTP here; it is the provider type sent with both the cancel and the verify callbacks.
     */
    Auth2FAProviderType auth2FAProviderType = Auth2FAProviderType.OTP;
    private EditText otpEditText;
    private TextView messageTextView;
    private TextInputLayout etPasswordLayout;


    /**
     * Keeps message and status in the arguments Bundle so they survive re-creation. Status true
     * means nothing to show; false shows the message in the error colour.
     */
    public static OTPAuthenticationDialogFragment newInstance(String message, boolean status) {
        OTPAuthenticationDialogFragment fragment = new OTPAuthenticationDialogFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        args.putBoolean(OTP_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.otp_authentication_fragment, null);
        otpEditText = (EditText) view.findViewById(R.id.otpEditText);
        messageTextView = view.findViewById(R.id.messageTextView);

        TextView cancelTextView = view.findViewById(R.id.cancelTV);
        TextView verifyTextView = view.findViewById(R.id.verifyTV);
        etPasswordLayout = view.findViewById(R.id.etPasswordLayout);
        // Without arguments, the message view keeps its layout text and normal colours.
        Bundle args = getArguments();
        if (args != null) {
            String message = args.getString(MESSAGE);
            boolean status = args.getBoolean(OTP_STATUS);
            // true blanks the message; false shows it and colours both the hint and the message
            // with error_color.
            if (status) {
                messageTextView.setText("");
            } else {
                messageTextView.setText(message);
                etPasswordLayout.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.error_color)));
                messageTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.error_color));
            }
        }

        otpEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing to do here
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the message and resets the stroke and hint to primaryColor,
                // undoing the error styling set on open or by validateInput.
                messageTextView.setVisibility(View.GONE);
                etPasswordLayout.setBoxStrokeColor(ContextCompat.getColor(requireContext(), R.color.primaryColor));
                etPasswordLayout.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.primaryColor)));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing to do here
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel notifies only when a listener was set, but dismisses either way.
                if (listener != null) {
                    listener.didClickCancel(auth2FAProviderType);
                }
                Objects.requireNonNull(getDialog()).dismiss();
            }
        });

        verifyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code keeps the dialog open with an error shown. A valid code is
                // forwarded only when both listener and credential are set, and the dialog closes
                // regardless.
                if (validateInput()) {
                    if (listener != null && mCredential != null) {
                        // The untrimmed text is stored, while validateInput checks the trimmed
                        // text; " 123 " passes and is sent with its spaces.
                        mCredential.setOtp(otpEditText.getText().toString());
                        listener.didType2Fa(auth2FAProviderType, mCredential);
                    }
                    Objects.requireNonNull(getDialog()).dismiss();
                }
            }
        });

        builder.setView(view);

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(AlertDialogUtils.newInstance(getContext()).showListener);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Must be called before Verify is tapped for the code to reach the caller. The same credential
     * object is filled in through setOtp rather than copied.
     */
    public void setListener(UserAccountManager.AuthenticationDialogFragmentListener listener,
                            SecurityCredential mCredential) {
        this.listener = listener;
        this.mCredential = mCredential;
    }

    /**
     * Returns false for a blank or whitespace-only code: it shows a red message, focuses the
     * layout and colours its hint and stroke with error_color. Otherwise it hides the message and
     * restores the stroke.
     */
    private boolean validateInput() {
        String otp = otpEditText.getText().toString().trim();
        if (otp.isEmpty()) {
            messageTextView.setText("Otp must not be empty");
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setTextColor(Color.RED);
            etPasswordLayout.requestFocus();
            etPasswordLayout.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.error_color)));
            etPasswordLayout.setBoxStrokeColor(ContextCompat.getColor(requireContext(), R.color.error_color));
            return false;
        }
        messageTextView.setVisibility(View.GONE);
        otpEditText.setTextColor(Color.BLACK);
        etPasswordLayout.setBoxStrokeColor(ContextCompat.getColor(requireContext(), R.color.primaryColor));
        return true;

    }

}
