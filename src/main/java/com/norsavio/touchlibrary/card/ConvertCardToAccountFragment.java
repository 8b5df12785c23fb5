/*
 * Converts a card into a bank account chosen by branch and account number. The spinner records the
 * chosen branch's ID. The button checks both inputs and calls ConvertCardToAccount with an empty
 * OTP. When askFor2fa is invoked, UtilityBillManager shows a 2FA prompt, and didType2Fa repeats
 * the call with the typed OTP, reusing the stored branch ID and account number. A successful
 * result goes through cardDeleteListener to the host activity's CartConvertCallback, which
 * onAttach requires the host to implement.
 */
package com.norsavio.touchlibrary.card;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.models.BankBranchInfoJBL;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

public class ConvertCardToAccountFragment extends Fragment implements OnSubmissionListener, UserAccountManager.AuthenticationDialogFragmentListener {
    private AppCompatButton convertToAccountButton;

    private BankBranchInfoJBL selectedBankBranch;
    /**
     * Empty means no branch has been selected yet; the button refuses to submit while it stays
     * empty.
     */
    private String bankBranchID = "";
    /**
     * Despite its name, this manager is used here only for the card-to-account conversion calls.
     */
    private UserAccountManager cardDeleteManager;
    private AccountManager accountManager;
    private EditText accountNumberET;
    private Spinner spnrBranchList;
    private CartConvertCallback cartConvertCallbackListener;
    private UtilityBillManager utilityBillManager;


    public ConvertCardToAccountFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_convert_card_to_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // All three managers read the same user settings from AppBaseController when the view is
        // created.
        cardDeleteManager = new UserAccountManager(requireContext(), AppBaseController.get().getUserSettings());

        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());

        accountManager = new AccountManager(requireContext(), AppBaseController.get().getUserSettings());

        accountNumberET = view.findViewById(R.id.accountNumberET);
        convertToAccountButton = view.findViewById(R.id.convertToAccountButton);

        spnrBranchList = view.findViewById(R.id.spnrBranchList);



        // A failed cast or a null branch is caught and printed, which leaves the previously stored
        // bankBranchID in place.
        spnrBranchList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    selectedBankBranch = (BankBranchInfoJBL) parent.getSelectedItem();
                    bankBranchID = selectedBankBranch.brancH_ID;


                } catch (Exception er) {
                    er.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The account number is stored in a field so that didType2Fa can resend exactly what was
        // typed here.
        convertToAccountButton.setOnClickListener(v -> {

            accountNumber = accountNumberET.getText().toString();
            // Branch is checked before account number, so when both are missing only the branch
            // message appears.
            if (bankBranchID.isEmpty()) {
                AlertMessage.show(requireContext(), "Need branch name", false);
            } else if (accountNumber.isEmpty()) {
                AlertMessage.show(requireContext(), "Need account number", false);
            } else {
                Log.d("get Card Details", bankBranchID);
                Log.d("get Card Details", accountNumber);
                // The first attempt sends an empty string as the OTP; the 2FA retry sends the
                // typed code instead.
                cardDeleteManager.ConvertCardToAccount(this, cardDeleteListener, bankBranchID, accountNumber,"");

            }
        });


    }

    @Override
    public void didError(String message) {
        if (!isAdded()) return;
        AlertMessage.show(requireContext(), message, false);

    }


    /**
     * Separate listener for the conversion result, while this fragment itself receives the
     * submission and 2FA callbacks.
     */
    final UserAccountManager.OnCardDeleteListener cardDeleteListener = new UserAccountManager.OnCardDeleteListener() {
        @Override
        public void didCartConvertToAccount(String msg, String accountnumber) {
            // Nothing is called if a result comes in after onDetach has cleared the callback.
            if (!isAdded()) return;
            cartConvertCallbackListener.onCartConvertedToAccount();
        }

        @Override
        public void didError(String message) {
            if (!isAdded()) return;
            AlertMessage.show(requireContext(), message, false);

        }
    };

    /**
     * Shows the success message as a positive alert.
     */
    @Override
    public void didSubmit(String successMsg, String transactionCode) {
        AlertMessage.show(requireContext(), successMsg, true);
    }

    @Override
    public void askFor2fa(String successMsg, boolean shouldValidateNumber) {
        try {
            // Empty anonymous subclass of SecurityCredential, passed to the prompt as the starting
            // credential.
            SecurityCredential emptyCredential = new SecurityCredential() {
            };
            utilityBillManager.promptToAuthenticateUserBy2FA(
                    (AppCompatActivity) getActivity(), this, emptyCredential, successMsg, shouldValidateNumber);
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    /**
     * Shared by the click handler and didType2Fa. The retry sends whatever value was stored by the
     * last click.
     */
    String accountNumber="";
    @Override
    public void didType2Fa(Auth2FAProviderType type, SecurityCredential credential) {
        // bankBranchID is read again at this point, so changing the spinner while the prompt is
        // open changes the branch that is sent.
        cardDeleteManager.ConvertCardToAccount(this, cardDeleteListener, bankBranchID, accountNumber,credential.getOtp());

    }

    /**
     * Cancelling does nothing; the stored inputs stay, so pressing the button again starts over.
     */
    @Override
    public void didClickCancel(Auth2FAProviderType type) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement CartConvertCallback, otherwise attaching fails at once
        // with a RuntimeException.
        if (context instanceof CartConvertCallback) {
            cartConvertCallbackListener = (CartConvertCallback) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement OnButtonClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after detaching.
        cartConvertCallbackListener = null;
    }
}
