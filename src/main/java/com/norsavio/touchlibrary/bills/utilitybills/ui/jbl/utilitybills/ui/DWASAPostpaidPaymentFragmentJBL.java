/*
 * Lets a user look up and pay a postpaid "DHAKAWASA" bill from one of their payable bank accounts.
 * onCreateView builds the form and starts an account fetch; didFetchBankAccounts fills the
 * spinner, and picking an account loads its live balance. onClick checks the meter and mobile
 * fields first. The inquiry button then sends an inquiry. The submit button checks the amount,
 * account and TPIN and sends a payment through UtilityBillManager, which answers through
 * didInquiry, didFetchAmount, didSubmit, didError or askFor2fa. After a 2FA prompt, didType2Fa
 * resends the payment through transfer with the OTP, and a successful submission clears the form.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BalanceJsonModel;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.models.UtilityServiceBillActionType;
import com.norsavio.touchlibrary.bills.models.params.CommonHeaderParams;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnDescoSubmissionListenerJBL;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.models.dwasajbl.DWASAInquiryParamsJBL;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.models.dwasajbl.DWASAPaymentBodyParamsJBL;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.listeners.OnInquiryListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the click handler for both form buttons and as the callback target for account
 * fetching, bill inquiry, payment submission and the 2FA dialog, so all server replies land back
 * on this fragment.
 */
public class DWASAPostpaidPaymentFragmentJBL extends Fragment implements View.OnClickListener, AccountManager.OnAccountListListener, UserAccountManager.AuthenticationDialogFragmentListener,
    OnSubmissionListener, OnInquiryListener, OnDescoSubmissionListenerJBL {

  /**
   * Holds the most recently fetched payable accounts that back the spinner adapter.
   */
  private List<BankAccount> mBankAccountList;
  AccountManager touchPointMgr;

  private EditText meterNumberEditText, mobileNumberEditText, tPinEditText;
  private TextView textView_balance, terms_ConditionsTxtView;
  private EditText amountTextView;
  private CheckBox payorder_term_checkbox;
  private Spinner accountListSpinner;
  private Button inquiryButton, submitButton;
  private UtilityBillManager utilityBillManager;
  /**
   * Rebuilt on every request so its action type, TPIN and OTP match that request.
   */
  CommonHeaderParams DescPostPaidHeaderParams;
  UserSettings userSettings;
  /**
   * Set only when a submit parses the amount box, so an inquiry sends 0 until a submit has parsed
   * an amount, and the last parsed value after that.
   */
  double amount = 0;
  /**
   * Filled from the chosen spinner account, together with the account number and branch id, before
   * its balance is requested.
   */
  private String sourceAccountBalance = "";
  private String sourceAccountNo = "";
  private String branchId = "";
  LinearLayout tpinLayout, availableLayout, terms_ConditionsLinearLayout;

  AccountListSpinnerAdapter accountListSpinnerAdapter;
  NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter;

  /**
   * Reads user settings once at construction; every header built later uses this copy.
   */
  public DWASAPostpaidPaymentFragmentJBL() {
    userSettings = AppBaseController.get().getUserSettings();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.fragment_r_w_a_s_a_j_b_l, container, false);

    // When the bank-name resource equals "JBL", the title gets colored HTML text on a white action
    // bar; otherwise only the plain title is set.
    if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {

      ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
      Spanned actionBarTitle = Html.fromHtml("<font color='#0c8854'>" + getString(R.string.dhaka_wasa) + "</font>");
      final String colorActionBar = "#FFFFFF";
      actionBar.setTitle(actionBarTitle);
      actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorActionBar)));
    } else {
      ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.dhaka_wasa));
    }
    payorder_term_checkbox = (CheckBox) v.findViewById(R.id.payorder_term_checkbox);
    availableLayout = (LinearLayout) v.findViewById(R.id.availableLayout);
    tpinLayout = v.findViewById(R.id.tpinLayout);
    textView_balance = v.findViewById(R.id.textView_balance);
    submitButton = v.findViewById(R.id.submitButton);
    terms_ConditionsTxtView = v.findViewById(R.id.terms_ConditionsTxtView);
    mobileNumberEditText = v.findViewById(R.id.mobileNumberEditText);
    meterNumberEditText = v.findViewById(R.id.meterNumberEditText);
    terms_ConditionsLinearLayout = v.findViewById(R.id.terms_ConditionsLinearLayout);

    tPinEditText = v.findViewById(R.id.tpinEditText);
    TextInputLayout tpinTextInputLayout = v.findViewById(R.id.tpinTextInputLayout);

    // For any other bank the terms section is hidden here and again below, where the submit button
    // is also made visible.
    if (!getString(R.string.verifid_bank_name).equals("JBL")) {
      terms_ConditionsLinearLayout.setVisibility(View.GONE);
    }

    // The same app-wide TPIN flag decides, at submission, whether an empty TPIN is an error.
    if (AppBaseController.get().isEnabledTpin()) {
      tpinLayout.setVisibility(View.VISIBLE);

    } else {
      tpinLayout.setVisibility(View.GONE);
    }

    utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());

    amountTextView = (EditText) v.findViewById(R.id.amountTextView);

    v.findViewById(R.id.submitButton).setOnClickListener(this);
    inquiryButton = v.findViewById(R.id.inquiryButton);
    inquiryButton.setOnClickListener(this);

    terms_ConditionsTxtView.setOnClickListener(termsConditionsListener);

    accountListSpinner = (Spinner) v.findViewById(R.id.accountListSpinner);

    touchPointMgr = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
    // The fetch runs in the background; the spinner stays empty until didFetchBankAccounts sets
    // its adapter.
    touchPointMgr.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payables);

    accountListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // If the selected item is null or not a BankAccount, the exception is only logged and the
        // earlier account values stay in place.
        try {
          BankAccount bankAccount = (BankAccount) adapterView.getSelectedItem();
          sourceAccountBalance = String.valueOf(bankAccount.availableBalance());
          sourceAccountNo = bankAccount.accountNo();
          branchId = bankAccount.branchId();
          // The reply comes back to onGetBalanceListener, which fills the balance row.
          touchPointMgr.loadAccountBalance(onGetBalanceListener, sourceAccountNo, branchId);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    if (!getString(R.string.verifid_bank_name).equals("JBL")) {
      terms_ConditionsLinearLayout.setVisibility(View.GONE);
      submitButton.setVisibility(View.VISIBLE);
    }

    // For "JBL", ticking the terms checkbox shows the submit button and unticking hides it, so
    // payment first needs the terms accepted.
    payorder_term_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
          submitButton.setVisibility(View.VISIBLE);
        } else {
          submitButton.setVisibility(View.INVISIBLE);
        }
      }
    });

    return v;

  }

  private final AccountManager.OnBalanceListener onGetBalanceListener = new AccountManager.OnBalanceListener() {

    // Errors are ignored, so the balance row keeps whatever it last showed.
    @Override
    public void didError(String message) {
    }

    @Override
    public void didLoadAccountBalance(BalanceJsonModel balanceJsonModel) {

      try {
        availableLayout.setVisibility(View.VISIBLE);
        // Shows the balance string from the server reply, not the value cached on the spinner's
        // account.
        textView_balance.setText(balanceJsonModel.getAVAILABLE_BALANCE());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  };

  /**
   * Resets the form after a successful submission. Setting the placeholder adapter again puts the
   * spinner back on its prompt, so the next payment needs a fresh account choice.
   */
  private void clearUi() {
    meterNumberEditText.setText("");
    mobileNumberEditText.setText("");
    amountTextView.setText("");
    tPinEditText.setText("");
    accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    // Unticking fires the checkbox listener, which hides the submit button again.
    if (payorder_term_checkbox.isChecked()) {
      payorder_term_checkbox.setChecked(false);
    }
  }


  @Override
  public void didFetchBankAccounts(List<? extends BankAccount> a, AccountTypeKeys type) {
    // The account list is wrapped in a NothingSelectedSpinnerAdapter so position 0 shows the
    // prompt; that is why submission requires a position above 0.
    this.mBankAccountList = (List<BankAccount>) a;
    accountListSpinnerAdapter = new AccountListSpinnerAdapter(getActivity(), mBankAccountList);
    nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(getContext(), accountListSpinnerAdapter, getString(R.string.select_bank_account));
    accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
  }

  /**
   * Shows the terms HTML asset in a scrollable dialog; both buttons only close it.
   */
  private final View.OnClickListener termsConditionsListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      TextView textView = new TextView(getContext());
      textView.setMovementMethod(LinkMovementMethod.getInstance());
      textView.setTextColor(getContext().getColor(R.color.black));
      String htmlText = null;
      try {
        InputStream is = getActivity().getAssets().open("terms_conditions_jbl.html");
        // The size from available() is used as the length of the whole file for a single read.
        int size = is.available();
        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();
        htmlText = new String(buffer, "UTF-8");
      } catch (IOException e) {
        e.printStackTrace();
      }
      // If reading the asset fails, the dialog still opens with an empty text view.
      if (htmlText != null) {
        textView.setText(Html.fromHtml(htmlText));
      }
      // Create a scroll view
      ScrollView scrollView = new ScrollView(getContext());

      // Set layout parameters for the TextView
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
      );
      // Margins are raw pixels, not density-independent units.
      layoutParams.setMargins(50, 50, 50, 50);
      textView.setLayoutParams(layoutParams);

      scrollView.addView(textView);

      // Create and set up the dialog
      AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
      builder.setTitle("Terms & Conditions");
      builder.setView(scrollView);
      builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
        }
      });
      builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
        }
      });

      // Create the AlertDialog and make it non-cancelable
      AlertDialog dialog = builder.create();
      // With the dialog non-cancelable, back and outside taps do nothing; only OK or Cancel closes
      // it.
      dialog.setCancelable(false);
      dialog.show();
    }
  };

  /**
   * Both buttons share this handler, so meter and mobile are needed for inquiry and payment alike.
   * The mobile check runs first, so with both empty the user sees the mobile message.
   */
  @Override
  public void onClick(View view) {
    if (
        mobileNumberEditText.getText().toString().isEmpty()
    ) {
      didError("Please fillup the mobile number");
      return;
    } else if (
        meterNumberEditText.getText().toString().isEmpty()
    ) {
      didError("Please fillup the above fields!");
      return;
    }
    String meternofield = meterNumberEditText.getText().toString();
    String mobileNumber = mobileNumberEditText.getText().toString();
    if (view.getId() == R.id.inquiryButton) {
      // The inquiry header carries the Inquiry action, the typed TPIN text and a null OTP; no
      // account is needed.
      DescPostPaidHeaderParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Inquiry.toString(), "DHAKAWASA", tPinEditText.getText().toString(), null);
      DWASAInquiryParamsJBL descoInquiryParams = new DWASAInquiryParamsJBL(meternofield, amount, mobileNumber);
      utilityBillManager.inquiryRwasaPostpaidJBL(this, DescPostPaidHeaderParams.toJson(), descoInquiryParams.toJSON());
    } else if (view.getId() == R.id.submitButton) {
      try {
        if (amountTextView.getText().toString().isEmpty()) {
          didError("Please enter amount!");
          return;
        }

        // For example, "12.5" becomes 12.5 and is kept in the amount field for later requests,
        // while "abc" throws NumberFormatException and shows "Invalid amount.".
        amount = Double.parseDouble(amountTextView.getText().toString());

        // Position 0 is the placeholder prompt, so only positions 1 and above point at real
        // accounts.
        if (!(accountListSpinner.getSelectedItemPosition() > 0)) {
          didError(getString(R.string.bank_account_number_required));
          return;
        }
        // Get tpin Length
        if (tPinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
          didError(getString(R.string.tpin_required));
          return;
        }
        BankAccount bankAccount = (BankAccount) accountListSpinner.getSelectedItem();
        // The first payment attempt sends an empty OTP string; a reply asking for 2FA leads to
        // askFor2fa and then transfer with the real OTP.
        DescPostPaidHeaderParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Payment.toString(), "DHAKAWASA", tPinEditText.getText().toString(), "");

        DWASAPaymentBodyParamsJBL postpaidPaymentParams = new DWASAPaymentBodyParamsJBL(meternofield, bankAccount, amount, mobileNumber);
        // This fragment is passed for both listener parameters, so the payment reply and any
        // fetched amount both come back here.
        utilityBillManager.payRWASAPostpaidBillJBL(this, this, DescPostPaidHeaderParams.toJson(), postpaidPaymentParams.toJSON());
      } catch (NumberFormatException e) {
        didError("Invalid amount.");
      } catch (IndexOutOfBoundsException e) {
        didError("Account List not loaded.");
      } catch (NullPointerException e) {
        didError("Account List Not Loaded");
      }
    }
  }

  /**
   * An empty amount box gives 0, and "250" gives 250.0. A non-numeric entry throws
   * NumberFormatException to the caller, because nothing here catches it.
   */
  public double getAmount() {
    return amountTextView.getText().toString().isEmpty() ? 0 : Double.parseDouble(amountTextView.getText().toString());
  }

  /**
   * Builds the payment again after 2FA from the current form state, checking the account and TPIN
   * a second time. The OTP goes in the header and the given amount in the body.
   */
  private void transfer(String tpin, String otp, double amount) {
    try {
      String meternofield = meterNumberEditText.getText().toString();
      String mobileNumber = mobileNumberEditText.getText().toString();
      if (!(accountListSpinner.getSelectedItemPosition() > 0)) {
        didError(getString(R.string.bank_account_number_required));
        return;
      }
      // Get tpin Length
      if (tPinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
        didError(getString(R.string.tpin_required));
        return;
      }
      BankAccount bankAccount = (BankAccount) accountListSpinner.getSelectedItem();

      DescPostPaidHeaderParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Payment.toString(), "DHAKAWASA", tPinEditText.getText().toString(), otp);

      DWASAPaymentBodyParamsJBL postpaidPaymentParams = new DWASAPaymentBodyParamsJBL(meternofield, bankAccount, amount, mobileNumber);
      utilityBillManager.payRWASAPostpaidBillJBL(this, this, DescPostPaidHeaderParams.toJson(), postpaidPaymentParams.toJSON());
    } catch (NumberFormatException e) {
      didError("Invalid amount.");
    } catch (IndexOutOfBoundsException e) {
      didError("Account List not loaded.");
    } catch (NullPointerException e) {
      didError("Account List Not Loaded");
    }
  }

  /**
   * Shows the server's result as a success message, then resets the form.
   */
  @Override
  public void didSubmit(String html) {
    AlertMessage.show(getActivity(), html, true);
    clearUi();
  }

  @Override
  public void didError(String message) {
    // Every validation failure and server error goes through this one non-success dialog.
    AlertMessage.show(getActivity(), message, false);
  }

  /**
   * Concatenating the double writes, for example, 1250.0 as "1250.0" into the amount box.
   */
  @Override
  public void didFetchAmount(double fetchedAmount) {
    amountTextView.setText(fetchedAmount + "");
  }

  /**
   * Shows the inquiry reply in a bill-details dialog; the form is not cleared, so the user can go
   * on to pay.
   */
  @Override
  public void didInquiry(String html) {
    AlertMessage.showBillDetails(getContext(), html, true);
  }

  /**
   * Treated the same as the HTML variant: success message, then form reset; the transaction id is
   * not used.
   */
  @Override
  public void didSubmit(String message, String transactionId) {
    AlertMessage.show(getActivity(), message, true);
    clearUi();
  }

  // 2 Factor Authentication

  @Override
  public void askFor2fa(String message, boolean isCancelable) {
    try {
      SecurityCredential securityCredential = new SecurityCredential() {
      };
      utilityBillManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, securityCredential, message, isCancelable);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Resends the payment with the OTP typed in the 2FA dialog and the amount read again from the
   * form.
   */
  @Override
  public void didType2Fa(Auth2FAProviderType providerType, SecurityCredential securityCredential) {
    transfer(tPinEditText.getText().toString(), securityCredential.getOtp(), getAmount());
  }

  @Override
  public void didClickCancel(Auth2FAProviderType providerType) {
    // After the 2FA dialog is dismissed, the submit button is enabled again so the user can retry.
    submitButton.setEnabled(true);
  }

}
