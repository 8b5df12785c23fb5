/*
 * Scans a QR code with ZXing's IntentIntegrator, parses its text as JSON into a BankAccount with
 * Gson, shows the bank, branch, title and number, and returns the account to the host activity as
 * an OK result. The scan starts by itself once the view is created, and again on each tap of the
 * scan button. A scan left without content closes the screen, and unreadable content leaves an
 * error message on screen. When parsing succeeds, the result is returned at once. The Done menu
 * item takes the same return path, but only once an account is set.
 */
package com.norsavio.touchlibrary.transfer.qr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.qrpay.CaptureActivityAnyOrientation;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;

public class AccountQRScannerFragmentTab extends Fragment implements OnErrorListener {
    String scanContent;
    Button scanButton;

    private String purpose;
    /**
     * Stays null until a scan parses. The Done item checks it before returning anything.
     */
    BankAccount mDestinationBankAccount;
    private View rootView;
    private TextView msgText;

    /**
     * forSupportFragment sends the scan result to this fragment's onActivityResult rather than the
     * activity's. The view argument is ignored, so a null view is accepted.
     */
    private final View.OnClickListener scanClickListener = view -> {
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(AccountQRScannerFragmentTab.this);
        integrator.setPrompt("Scan");
        integrator.setBeepEnabled(true);
        integrator.setCaptureActivity(CaptureActivityAnyOrientation.class);
        integrator.setOrientationLocked(true);
        integrator.setBarcodeImageEnabled(true);
        integrator.initiateScan();
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.fragment_payment_qr_code_scanner, container, false);
        // Inflate the layout for this fragment
        scanButton = rootView.findViewById(R.id.scanButton);
        scanButton.setOnClickListener(scanClickListener);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Launches the scanner as soon as the screen appears. msgText is looked up afterwards,
        // which works because the scan result arrives later, in onActivityResult.
        scanClickListener.onClick(null);
        this.msgText = view.findViewById(R.id.msgText);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // parseActivityResult returns null for request codes that do not belong to the integrator,
        // so those results only show the "Nothing scanned" toast.
        final IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // Null contents means the scanner closed without reading a code, so the whole screen
            // is finished.
            if (result.getContents() != null) {
                scanContent = result.getContents();
                try {
                    // The catch covers both a Gson parse failure and any exception while filling
                    // the views in didFetchQrAccount, for example when the parsed account is null.
                    BankAccount fundTransferQrData = new Gson().fromJson(scanContent, BankAccount.class);
                    didFetchQrAccount(fundTransferQrData);
                } catch (Exception e) {
                    msgText.setText(getString(R.string.invalid_qr));
                    Toast.makeText(getActivity(), getString(R.string.invalid_qr), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else {
                getActivity().finish();
            }
        } else {
            Toast.makeText(getActivity(), "Nothing scanned", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_done, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_done) {

            // Without a parsed account, no result is set and the screen stays open.
            if (mDestinationBankAccount == null) {
                didError("Bank Account Info is not valid.");
                return false;
            }

            backWithData();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Keys are the TransferBundleKeys names, so the receiver must read the extras with the same
     * names. purpose is put in as it stands and may be null.
     */
    private void backWithData() {
        Bundle data = new Bundle();
        data.putParcelable(TransferBundleKeys.Destination.name(), mDestinationBankAccount);
        data.putSerializable(TransferBundleKeys.TransferType.name(), TransferTypeConstant.OTHER_ACCOUNT);
        data.putString(TransferBundleKeys.PurposeOfTransaction.name(), this.purpose);

        Intent intent = new Intent();
        intent.putExtras(data);

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public void didFetchQrAccount(BankAccount accountModel) {
        mDestinationBankAccount = accountModel;

        ((TextView)rootView.findViewById(R.id.bankFullNameTextView)).setText(mDestinationBankAccount.bankName());
        ((TextView)rootView.findViewById(R.id.bankBranchTextView)).setText(mDestinationBankAccount.branchName());
        ((TextView)rootView.findViewById(R.id.bankAccountTitleTextView)).setText(mDestinationBankAccount.accountTitle());
        ((TextView)rootView.findViewById(R.id.bankAccountNoTextView)).setText(mDestinationBankAccount.accountNo());

        // Returning right after filling the views closes the screen, so the shown details are
        // visible only until finish takes effect.
        backWithData();

    }

    @Override
    public void didError(String message) {

    }
}
