/*
 * Scans a QR code as soon as the view is ready, turns the scanned text into a teller record, shows
 * its branch and teller fields, and hands them back to the calling activity as result extras
 * before finishing it. The text becomes a record in one of two ways, chosen by a bank-name string
 * resource: a TransactionManager lookup that answers through a listener callback, or local Gson
 * parsing of the text as JSON. mDestinationBankAccount is set by both paths and read by the done
 * button and menu item. The callbacks use rootView, so they need onCreateView to have run first.
 */
package com.norsavio.touchlibrary.qrcash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.qrcash.models.QrCashWithdraw;
import com.norsavio.touchlibrary.qrpay.CaptureActivityAnyOrientation;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.utils.AppPreference;

import org.json.JSONException;

public class QRCashScannerFragmentTab extends Fragment implements TransactionManager.OnFetchQRCashAccountListener {

    private View rootView;
    Button scanButton;
    String scanContent;
    private Button doneButton;
    private String purpose;
    /**
     * Stays null until a scan resolves; both done paths check it because backWithData dereferences
     * it.
     */
    QrCashWithdraw mDestinationBankAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_qr_cash_qr_code_scanner, container, false);
        scanButton = rootView.findViewById(R.id.scanButton);
        doneButton = rootView.findViewById(R.id.doneButton);
        // For this bank-name value, the on-screen button is shown and the menu done item is hidden
        // (see onCreateOptionsMenu), so the button takes the item's place.
        if(getString(R.string.verifid_bank_name).equals("FSIBL")) {
            doneButton.setVisibility(View.VISIBLE);
        }
        doneButton.setOnClickListener(doneClickListener);
        scanButton.setOnClickListener(scanClickListener);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null is accepted because the listener never reads its view argument; this starts the
        // scan without a tap.
        scanClickListener.onClick(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // parseActivityResult returns null when requestCode is not the integrator's, so unrelated
        // results end in the "Nothing scanned" toast.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (scanningResult != null) {
            // Null contents means the user cancelled the scan; the activity then finishes without
            // setResult, so the caller sees RESULT_CANCELED.
            if (scanningResult.getContents() != null) {
                scanContent = scanningResult.getContents();
                Log.e("JSON", scanningResult.toString());
                TransactionManager mTransactionManager = new TransactionManager(getContext(), AppBaseController.get().getUserSettings());
                // For these two bank names, the scanned text goes to the server lookup, and the
                // answer arrives later in didFetchQRCashAccount or didError. A JSONException from
                // building the request is rethrown unchecked.
                if (getString(R.string.verifid_bank_name).equals("RAKUB") || getString(R.string.verifid_bank_name).equals("CitizensBank")) {
                    try {
                        mTransactionManager.fetchQrCashMerchantAccount(QRCashScannerFragmentTab.this, scanContent);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                }else{
                    try {
                        Gson gson = new Gson();
                        // The scanned text must be JSON with the keys teller_id, teller_branch_id
                        // and teller_branch_name. For example,
                        // {"teller_branch_id":"7","teller_branch_name":"Main"} yields teller_id ""
                        // from the field default, because Gson uses the no-argument constructor.
                        QrCashWithdraw mAccount = gson.fromJson(scanContent, QrCashWithdraw.class);
                        Log.e("QR", mAccount.toString());
                        // The parsed record is saved to preferences before the screen is filled
                        // and the result returned.
                        AppPreference.setQRAccount(getContext(), mAccount);
                        didFetchQrAccount(mAccount);
                    }catch (NumberFormatException e){
                        Toast.makeText(getActivity(), getString(R.string.invalid_qr), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    catch (Exception e) {
                        Toast.makeText(getActivity(), getString(R.string.invalid_qr), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }else{
                getActivity().finish();
            }
        } else {
            Toast toast = Toast.makeText(getActivity(), "Nothing scanned", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);
        MenuItem mItem = menu.findItem(R.id.menu_item_done);
        if(getString(R.string.verifid_bank_name).equals("FSIBL") && mItem != null) {
            mItem.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_item_done) {
            if (mDestinationBankAccount == null) {
                didError("Bank Account Info is not valid.");
                // Returning false reports the item as not handled after the error toast.
                return false;
            }
            backWithData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void backWithData() {
        Bundle data = new Bundle();
        // teller_id is blanked on the shared record before packing, so the returned teller_id
        // extra is always empty.
        mDestinationBankAccount.teller_id = "";
        data.putString("teller_id", mDestinationBankAccount.teller_id);
        data.putString("teller_branch_id", mDestinationBankAccount.teller_branch_id);
        data.putString("teller_branch_name", mDestinationBankAccount.teller_branch_name);
        Intent intent = new Intent();
        intent.putExtras(data);
        // The caller reads the result under the keys teller_id, teller_branch_id and
        // teller_branch_name.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    private final View.OnClickListener scanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // forSupportFragment sends the scan result to this fragment's onActivityResult rather
            // than to the host activity's.
            IntentIntegrator scanIntegrator = IntentIntegrator.forSupportFragment(QRCashScannerFragmentTab.this);
            scanIntegrator.setPrompt("Scan");
            scanIntegrator.setBeepEnabled(true);
            // The capture screen is the subclass below, with its orientation locked.
            scanIntegrator.setCaptureActivity(CaptureActivityAnyOrientation.class);
            scanIntegrator.setOrientationLocked(true);
            scanIntegrator.setBarcodeImageEnabled(true);
            scanIntegrator.initiateScan();
        }
    };

    private final View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDestinationBankAccount == null) {
                didError("Bank Account Info is not valid.");
                return;
            }
            backWithData();
        }
    };

    @Override
    public void didError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Local-parse path: fills the three labels, then returns straight to the caller, so a good
     * scan closes the screen without the done button.
     */
    public void didFetchQrAccount(QrCashWithdraw mDestinationBankAccount) {
        this.mDestinationBankAccount = mDestinationBankAccount;
        ((TextView) rootView.findViewById(R.id.tellerBranchNameTextView)).setText(this.mDestinationBankAccount.teller_branch_name);
        ((TextView) rootView.findViewById(R.id.tellerBranchIDTextView)).setText(this.mDestinationBankAccount.teller_branch_id);
        ((TextView) rootView.findViewById(R.id.tellerIDTextView)).setText(this.mDestinationBankAccount.teller_id);
        backWithData();
    }

    @Override
    public void didFetchQRCashAccount(QrCashWithdraw mQrAccount) {
        mDestinationBankAccount = mQrAccount;
        ((TextView) rootView.findViewById(R.id.tellerBranchNameTextView)).setText(mQrAccount.teller_branch_name);
        ((TextView) rootView.findViewById(R.id.tellerBranchIDTextView)).setText(mQrAccount.teller_branch_id);
        ((TextView) rootView.findViewById(R.id.tellerIDTextView)).setText(mQrAccount.teller_id);
        backWithData();
    }
}
