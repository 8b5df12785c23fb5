/*
 * Collects a new beneficiary for an inter-bank transfer and submits it through TransactionManager.
 * The transfer type comes from the host activity's intent in onCreate and decides which fields
 * onCreateView shows. Bank and branch are picked in separate activities whose results arrive in
 * onActivityResult and fill the shared fields mBank, mBankNPSB and mBankBranch; a gallery pick is
 * compressed and kept as Base64 in compressedImageData. done validates the form, builds a
 * BeneficiaryAccount from these fields and calls addBeneficiary with this fragment as listener,
 * whose callbacks report errors, finish the activity on success, or run 2FA and call done again
 * with the OTP.
 */
package com.norsavio.touchlibrary.transfer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputType;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.listeners.OnBeneficiaryCreateListener;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.transfer.models.Bank;
import com.norsavio.touchlibrary.transfer.models.BankBranch;
import com.norsavio.touchlibrary.transfer.models.BankNPSB;
import com.norsavio.touchlibrary.transfer.models.BeneficiaryAccount;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;
import com.norsavio.touchlibrary.utils.ui.ToastMessage;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements OnBeneficiaryCreateListener so TransactionManager can report the outcome of
 * addBeneficiary and the 2FA prompt back to this fragment.
 */
public class AddBeneficiaryBankAccountFragmentTab extends Fragment implements OnBeneficiaryCreateListener {

    /**
     * Request code for the gallery pick; it must differ from 1008 (bank) and 1010 (branch) because
     * onActivityResult switches on all three.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    private TransactionManager transactionMgr;
    EditText selectBankEditText, selectBankBranchEditText, routingNumberEditText;
    private EditText accountNoEditText, accountNameEditText;
    private Button doneButton;
    private View mView;
    LinearLayout beneficiaryPhotoLayout;

    private TextView receiverNameTitle;
    private TextView accountNoTitle;

    private Bank selectedBank;
    private LinearLayout tpinLayout, tpinEditTextLayout;
    private LinearLayout branchLinearLayout;
    private LinearLayout routingNoLinearLayout;

    /**
     * Holds a TransferTypeConstant name; onCreateView passes it to valueOf, which throws if the
     * intent extra is missing or not one of the enum names.
     */
    private String mTransferType;
    private Spinner spnrFundTransferType;

    private LinearLayout receiverTypeLinearLayout;
    private Spinner receiverTypeSpinner;
    private String receiverType = "";
    /**
     * Index 0 is a placeholder, not a real type; done rejects an NPSB submit while receiverIndex
     * is still 0.
     */
    private String[] receiverTypeList = {
            "Select Type",
            "Account",
            "Card"
    };
    /**
     * Starts at 0, so an NPSB beneficiary cannot be submitted until the user has picked Account or
     * Card at least once.
     */
    private int receiverIndex;

    /**
     * Copies the chosen branch's clearing ID into the routing number field, the same step
     * onActivityResult performs for a branch picked in OtherBankBranchActivity.
     */
    private final AdapterView.OnItemSelectedListener branchItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // A null branch or a null clearing ID leaves the routing number field as it was.
            BankBranch selectedBranch = (BankBranch) adapterView.getItemAtPosition(position);
            if (selectedBranch != null) {
                if (selectedBranch.BRANCH_ID_CB_CLG != null) {
                    EditText mRoutingNumberEdtTxt = mView.findViewById(R.id.routingNumberEditText);
                    mRoutingNumberEdtTxt.setText(selectedBranch.BRANCH_ID_CB_CLG);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
    RelativeLayout addBeneficiaryPhoto;
    private ImageView imageViewNomineePhoto, dDBankLogoImageView;
    /**
     * Opens the bank list for the current transfer type; the pick comes back in onActivityResult
     * under request code 1008. Attached to both the bank field and its icon.
     */
    View.OnClickListener selectBankEditTextClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getContext(), OtherBanksActivity.class);
            intent.putExtra(BundleKeys.transferType.name(), mTransferType);
            startActivityForResult(intent, 1008);
        }
    };

    /**
     * At least one of these must be set before a branch can be picked or the form submitted; NPSB
     * transfers read mBankNPSB, every other type reads mBank.
     */
    private Bank mBank = null;
    private BankNPSB mBankNPSB = null;
    /**
     * Base64 JPEG of the picked photo, or null when no photo was picked; sent as BeneficiaryIcon.
     */
    String compressedImageData = null;

    View.OnClickListener selectBankBranchEditTextClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Blocks the branch picker until a bank result has arrived, since the branch list is
            // looked up for the selected bank.
            if (mBank == null && mBankNPSB == null) {
                didError(getString(R.string.select_bank));
                return;
            } else if (mTransferType.equals(TransferTypeConstant.NPSB.name())){
                Intent intent = new Intent(getContext(), OtherBankBranchActivity.class);
                intent.putExtra(BundleKeys.transferType.name(), mTransferType);
                intent.putExtra(BundleKeys.BankNPSB.name(), mBankNPSB);
                startActivityForResult(intent, 1010);
            }
            else {
                Intent intent = new Intent(getContext(), OtherBankBranchActivity.class);
                intent.putExtra(BundleKeys.transferType.name(), mTransferType);
                intent.putExtra(BundleKeys.Bank.name(), mBank);
                startActivityForResult(intent, 1010);
            }
        }
    };
    /**
     * Replaced by a branch result, reset when a different bank is picked, and for non-NPSB types
     * filled from the picked bank's own branch data.
     */
    private BankBranch mBankBranch = new BankBranch();
    /**
     * Submits with an empty OTP; the OTP is only supplied later when the 2FA callback calls done
     * again.
     */
    private final View.OnClickListener doneClickListener = (v) -> done("");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onOptionsItemSelected receives the menu_item_done tap.
        setHasOptionsMenu(true);
        // Read here, before onCreateView, because the view setup and the type spinner both depend
        // on it.
        mTransferType = getActivity().getIntent().getStringExtra(BundleKeys.transferType.name());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_done) {
            // done returns false when validation fails, so the item is then reported as not
            // handled; true means the request was sent, not that it succeeded.
            return done("");
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.transfer_add_beneficary_bank_account, container, false);

        beneficiaryPhotoLayout = mView.findViewById(R.id.beneficiaryPhotoLayout);
        beneficiaryPhotoLayout.setVisibility(View.VISIBLE);

        Toolbar toolbar = (Toolbar) mView.findViewById(R.id.custom_action_bar);
        // The custom toolbar is made visible and installed as the support action bar only when the
        // verifid_bank_name resource equals one configured value; otherwise it keeps the layout's
        // visibility.
        if (getString(R.string.verifid_bank_name).equals("JBL")) {
            toolbar.setVisibility(View.VISIBLE);
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Other's Bank Beneficiary</font>"));
                Drawable upArrow = getResources().getDrawable(R.drawable.ic_left_btn_green);
                actionBar.setHomeAsUpIndicator(upArrow);
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }
        }
        // Must run before the switch below, which changes views that findViews looks up;
        // transactionMgr is kept for the 2FA prompt in askFor2fa.
        findViews(mView);
        transactionMgr = new TransactionManager(getActivity(), AppBaseController.get().getUserSettings());

        // Adjusts the form per type: CREDIT_CARD_BILL relabels the name and number and hides
        // branch and routing, NPSB shows the receiver type row and hides branch and routing, EFT
        // hides routing for two configured bank names, RTGS hides routing, and other types keep
        // the layout as inflated.
        TransferTypeConstant type = TransferTypeConstant.valueOf(mTransferType);
        switch (type) {
            case CREDIT_CARD_BILL:
                receiverNameTitle.setText(getString(R.string.card_holder_name));
                accountNoTitle.setText(R.string.credit_card_no);
                branchLinearLayout.setVisibility(View.GONE);
                routingNoLinearLayout.setVisibility(View.GONE);
                break;
            case NPSB:
                routingNoLinearLayout.setVisibility(View.GONE);
                // findViews hides this row for every type, so NPSB is the only type where the
                // receiver type can be chosen, matching the receiverIndex check in done.
                receiverTypeLinearLayout.setVisibility(View.VISIBLE);
                branchLinearLayout.setVisibility(View.GONE);
                break;
            case EFT:
                if (getContext().getString(R.string.verifid_bank_name).equals("CitizensBank") || getContext().getString(R.string.verifid_bank_name).equals("JBL")) {
                    routingNoLinearLayout.setVisibility(View.GONE);
                } else {
                    routingNoLinearLayout.setVisibility(View.VISIBLE);
                }
                break;
            case RTGS:
                routingNoLinearLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return mView;
    }

    private void findViews(View mView) {
        // Fills and locks the type spinner first, before the remaining views are wired.
        loadFundTransferTypeSpinner(mView);
        EditText tpinEditText = mView.findViewById(R.id.tpinEditText);
        View tpinLayoutEditText = mView.findViewById(R.id.tpinTextInputLayout);
        View tpinLayout = mView.findViewById(R.id.tpinLayout);

        // Uses the same isEnabledTpin flag that done checks, so the TPIN field is required exactly
        // when it is visible.
        if (AppBaseController.get().isEnabledTpin()) {

            tpinLayout.setVisibility(View.VISIBLE);
            tpinLayoutEditText.setVisibility(View.VISIBLE);
        } else {
            tpinLayoutEditText.setVisibility(View.GONE);
            tpinLayout.setVisibility(View.GONE);
        }
        addBeneficiaryPhoto = mView.findViewById(R.id.addBeneficiaryPhoto);
        imageViewNomineePhoto = mView.findViewById(R.id.imageViewNomineePhoto);

        branchLinearLayout = mView.findViewById(R.id.branchLinearLayout);
        routingNoLinearLayout = mView.findViewById(R.id.routingNoLinearLayout);

        receiverNameTitle = mView.findViewById(R.id.receiverNameTitle);
        accountNoTitle = mView.findViewById(R.id.accountNoTitle);

        selectBankEditText = mView.findViewById(R.id.selectBankEditText);
        selectBankEditText.setOnClickListener(selectBankEditTextClicked);

        selectBankBranchEditText = (EditText) mView.findViewById(R.id.selectBankBranchEditText);
        selectBankBranchEditText.setOnClickListener(selectBankBranchEditTextClicked);

        routingNumberEditText = mView.findViewById(R.id.routingNumberEditText);

        ImageView selectBankImageView = mView.findViewById(R.id.selectBankImageView);
        dDBankLogoImageView = mView.findViewById(R.id.dDBankLogoImageView);
        ImageView selectBankBranchImageView = mView.findViewById(R.id.selectBankBranchImageView);

        selectBankImageView.setOnClickListener(selectBankEditTextClicked);

        selectBankBranchImageView.setOnClickListener(selectBankBranchEditTextClicked);

        accountNoEditText = (EditText) mView.findViewById(R.id.accountNoEditText);
        accountNameEditText = (EditText) mView.findViewById(R.id.accountNameEditText);

        receiverTypeSpinner = mView.findViewById(R.id.receiverTypeSpinner);
        receiverTypeLinearLayout = mView.findViewById(R.id.receiverTypeLinearLayout);
        receiverTypeLinearLayout.setVisibility(View.GONE);

        // The adapter shows receiverTypeList as is, so spinner positions line up with array
        // indices.
        ArrayAdapter<String> receiverTypeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, receiverTypeList);
        receiverTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        receiverTypeSpinner.setAdapter(receiverTypeAdapter);

        receiverTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
               // Picking the placeholder again keeps the earlier choice: after choosing Card and
               // then Select Type, receiverType stays "Card" and receiverIndex stays 2.
               if (!Objects.equals(receiverTypeList[position], "Select Type")) {
                   receiverType = receiverTypeList[position];
                   receiverIndex = position;
               }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Only space, delete and the allowed characters may be typed into the name
        accountNameEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int key_code, KeyEvent event) {
                // Returning true consumes the key so nothing is typed; any key whose character is
                // not in allowed_characters is swallowed unless it is space or delete.
                char c = (char) event.getUnicodeChar();
                int charValue = getString(R.string.allowed_characters).indexOf(c);
                if (key_code == KeyEvent.KEYCODE_SPACE || key_code == KeyEvent.KEYCODE_DEL || charValue >= 0) {
                    return false;
                } else {
                    return true;
                }
            }
        });

        addBeneficiaryPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the system picker for an image from external media; the returned URI is
                // handled under PICK_IMAGE_REQUEST.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
            }
        });

        doneButton = mView.findViewById(R.id.doneButton);
        doneButton.setOnClickListener(doneClickListener);
    }

    /**
     * Lists six fixed type names, preselects the one equal to mTransferType and disables the
     * spinner, so it only displays the type; with no match it stays at index 0.
     */
    private void loadFundTransferTypeSpinner(View view) {
        spnrFundTransferType = (Spinner) view.findViewById(R.id.spnrFundTransferType);
        ArrayList<String> fundTransferTypeList = new ArrayList<>();
        fundTransferTypeList.add(TransferTypeConstant.JBL_OWN_TO_OWN.name());
        fundTransferTypeList.add(TransferTypeConstant.OTHER_ACCOUNT.name());
        fundTransferTypeList.add(TransferTypeConstant.EFT.name());
        fundTransferTypeList.add(TransferTypeConstant.NPSB.name());
        fundTransferTypeList.add(TransferTypeConstant.RTGS.name());
        fundTransferTypeList.add(TransferTypeConstant.CREDIT_CARD_BILL.name());

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, fundTransferTypeList);
        spnrFundTransferType.setAdapter(adapter);
        for (int i = 0; i < fundTransferTypeList.size(); i++) {
            if (fundTransferTypeList.get(i).equals(mTransferType)) {
                spnrFundTransferType.setSelection(i);
            }
        }
        spnrFundTransferType.setEnabled(false);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with an alert and a false
     * result. Returning true only means the request was handed to TransactionManager; success or
     * failure arrives later through the listener methods.
     */
    private boolean done(String otp) {
        BeneficiaryAccount beneficiary = new BeneficiaryAccount();

        // Trimmed and uppercased, so "  abc ltd " is sent as "ABC LTD"; the alias and account
        // number are not trimmed, so a lone space passes their empty checks.
        String accountName = accountNameEditText.getText().toString().trim().toUpperCase();
        EditText beneficiaryEditText = (EditText) mView.findViewById(R.id.saveBeneficiaryNameAsEditText);
        String beneficiaryAlias = beneficiaryEditText.getText().toString();
        EditText tpinEt = mView.findViewById(R.id.tpinEditText);
        String tpinCode = tpinEt.getText().toString();
        String accountNo = accountNoEditText.getText().toString();

        if (mBank == null && mBankNPSB == null) {
            didError(getString(R.string.select_bank));
            return false;
        }
        // A branch is required unless verifid_bank_name is one of three configured values.
        if (!getString(R.string.verifid_bank_name).equals("FSIBL")) {
            if (!getString(R.string.verifid_bank_name).equals("CitizensBank")){
                if (!getString(R.string.verifid_bank_name).equals("JBL")){
                    if (mBankBranch.branchId == null) {
                        didError(getString(R.string.select_bank_branch));
                        return false;
                    }
                }
            }
        }
        if (accountName.length() == 0) {
            didError(getString(R.string.select_receiver_name));
            return false;
        }
        beneficiary.ReceiverName =accountName;

        if (accountNo.length() == 0) {
            didError(getString(R.string.select_account_no));
            return false;
        }
        beneficiary.ToAccountNo = accountNo;

        if (beneficiaryAlias.length() == 0) {
            didError(getString(R.string.add_beneficiary_name));
            return false;
        }
        if (tpinCode.length() == 0 && AppBaseController.get().isEnabledTpin()) {
            didError(getString(R.string.tpin_required));
            return false;
        }
        // The bank code comes from the BankNPSB pick for NPSB and from the Bank pick for all other
        // types.
        if (mTransferType.equals(TransferTypeConstant.NPSB.name())){
            beneficiary.ToBankCode = mBankNPSB.acquirinG_BANK_CODE;
        } else {
            beneficiary.ToBankCode = mBank.bankId;
        }

        if (mTransferType.equals("NPSB")) {
            // NPSB beneficiaries carry no branch, so branchId is cleared here and ToBranchCode
            // below becomes null; this also changes the shared mBankBranch.
            mBankBranch.branchId = null;
            if (receiverIndex == 0) {
                didError(getString(R.string.receiverTypeRequired));
                return false;
            }
            beneficiary.ReceiverType = receiverType;
        }
        beneficiary.ToBranchCode = mBankBranch.branchId;

        EditText routingNumber = (EditText) mView.findViewById(R.id.routingNumberEditText);
        // Sent exactly as shown in the field, which may be empty when the routing row is hidden.
        beneficiary.ToRoutingNum = routingNumber.getText().toString();

        beneficiary.BeneficiaryAlias = beneficiaryAlias;
        beneficiary.Tpin = tpinCode;
        beneficiary.Otp = otp;
        beneficiary.BeneficiaryIcon = compressedImageData;
        // CREDIT_CARD_BILL and NPSB to an account use the enum's getTransferForName, NPSB to a
        // card uses the fixed "NPSBA2C", and any other type sends its own enum name; the
        // receiverIndex check above guarantees NPSB has Account or Card here.
        if (mTransferType.equals("CREDIT_CARD_BILL")) {
            beneficiary.TransferType = TransferTypeConstant.valueOf(mTransferType).getTransferForName();
        } else if (mTransferType.equals("NPSB")) {
            if (Objects.equals(receiverType, "Card")){
                beneficiary.TransferType = "NPSBA2C";
            } else if (Objects.equals(receiverType, "Account")) {
                beneficiary.TransferType = TransferTypeConstant.valueOf(mTransferType).getTransferForName();
            }
        } else {
            beneficiary.TransferType = mTransferType;
        }
        // A fresh manager is built per submit; the transactionMgr field is only used for the 2FA
        // prompt.
        TransactionManager transactionManager = new TransactionManager(getContext(), AppBaseController.get().getUserSettings());
        // Passing this makes didError, didBeneficiaryCreate or askFor2fa the next step.
        transactionManager.addBeneficiary(this, beneficiary);

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return a different result code and leave all selections untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1010:
                    // The branch result replaces mBankBranch entirely and, when it has a clearing
                    // ID, fills the routing number field.
                    mBankBranch = (BankBranch) data.getSerializableExtra(BundleKeys.Branch.name());
                    selectBankBranchEditText.setText(mBankBranch.branchName);
                    if (mBankBranch != null) {
                        if (mBankBranch.BRANCH_ID_CB_CLG != null) {
                            EditText mRoutingNumberEdtTxt = mView.findViewById(R.id.routingNumberEditText);
                            mRoutingNumberEdtTxt.setText(mBankBranch.BRANCH_ID_CB_CLG);
                        }
                    }
                    break;
                case 1008:
                    // If a bank was already chosen and the new bankId differs, the branch is reset
                    // before adopting the new bank; the same bankId keeps the old mBank. With no
                    // earlier bank, both the Bank and BankNPSB extras are adopted.
                    Bank bank = (Bank) data.getSerializableExtra(BundleKeys.Bank.name());
                    BankNPSB bankNPSB = (BankNPSB) data.getSerializableExtra(BundleKeys.BankNPSB.name());
                    if (mBank != null) {
                        if (!mBank.bankId.equals(bank.bankId)) {
                            mBankBranch = new BankBranch();
                            selectBankBranchEditText.setText("");
                            mBank = bank;
                        }
                    } else {
                        mBank = bank;
                        mBankNPSB = bankNPSB;
                    }

                    // NPSB shows only the NPSB bank name; other types fill name, branch, routing
                    // number and logo from the Bank result.
                    if (mTransferType.equals("NPSB")){
                        selectBankEditText.setText(mBankNPSB.banK_NAME);
                    } else {
                        selectBankEditText.setText(mBank.bankName);
                        selectBankBranchEditText.setText(mBank.branchName);
                        routingNumberEditText.setText(mBank.routingNo);
                        // Any exception from starting the load falls back to the no_image
                        // drawable; load failures after that are covered by error().
                        try {
                            Picasso.get()
                                    .load(bank.logoUrl)
                                    .placeholder(R.drawable.loading_icon)
                                    .error(R.drawable.no_image)
                                    .into(dDBankLogoImageView);
                        } catch (Exception e) {
                            dDBankLogoImageView.setImageResource(R.drawable.no_image);
                            e.printStackTrace();
                        }
                        // Copies the bank's own branch and routing data into mBankBranch, so
                        // done's branch check can pass without a separate branch pick.
                        try {
                            mBankBranch.branchId = mBank.branchId;
                            mBankBranch.branchName = mBank.branchName;
                            mBankBranch.BRANCH_ID_CB_CLG = mBank.routingNo;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case PICK_IMAGE_REQUEST:
                    Uri uri = data.getData();
                    Bitmap bitmap;
                    try {
                        // A failure to open the URI is caught below and leaves compressedImageData
                        // as it was.
                        bitmap = BitmapFactory.decodeStream(requireContext().getContentResolver().openInputStream(uri));
                        Bitmap compressedBitmap = compressBitmap(bitmap);
                        Glide.with(this)
                                .load(new BitmapDrawable(getResources(), compressedBitmap))
                                .apply(new RequestOptions().fitCenter())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(imageViewNomineePhoto);
                        // Encoded from the compressed bitmap, so the stored image is the one shown
                        // in imageViewNomineePhoto.
                        compressedImageData = bitmapToString(compressedBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Round-trips the bitmap through JPEG at quality 50; pixel dimensions stay the same, only the
     * image data is degraded, and bitmapToString then encodes the result again.
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);

        byte[] byteArray = stream.toByteArray();
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    /**
     * Encodes as JPEG at quality 80; Base64.DEFAULT inserts line breaks into long output.
     */
    private String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        byte[] byteArray = stream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Shared by validation in done and by TransactionManager for server-side failures.
     */
    @Override
    public void didError(String message) {
        AlertMessage.show(getContext(), message, false);
    }

    @Override
    public void didBeneficiaryCreate(String message) {
        ToastMessage.show(requireActivity(), getString(R.string.beneficiaryAdded), true);
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }

    @Override
    public void askFor2fa(String otp, boolean sendSecondOtp) {
        try {
            SecurityCredential credential = new SecurityCredential() {
            };
            transactionMgr.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, credential, otp, sendSecondOtp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a masked OTP input; Submit reruns done with the typed value, so the whole form is
     * validated and sent again, and Cancel just closes the dialog.
     */
    public void popupVerification() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        final EditText edittext = new EditText(getContext());
        edittext.setHint(getString(R.string.type_otp_here));
        edittext.setGravity(Gravity.CENTER_HORIZONTAL);
        edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        alert.setTitle(getString(R.string.otp));
        alert.setView(edittext);

        alert.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String YouEditTextValue = edittext.getText().toString();
                done(YouEditTextValue);
                dialog.dismiss();
            }
        });

        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.show();
    }

    @Override
    public void didType2Fa(Auth2FAProviderType providerType, SecurityCredential securityCredential) {
        String Otp = securityCredential.getOtp();
        done(Otp);
    }

    @Override
    public void didClickCancel(Auth2FAProviderType providerType) {

    }
}
