/*
 * Runs a ZXing scan as soon as its view exists, reads an account number and a merchant number from
 * the scanned text, and asks TransactionManager to look up the matching QR pay account. When
 * didFetchQrAccount delivers the account, the labels are filled and backWithData returns it to the
 * activity's caller as an OK result, then finishes the activity. A malformed code restarts the
 * scanner activity with the result forwarded, and a cancelled scan closes the activity without a
 * result. The Done menu item returns the fetched account again, or shows an error if none has
 * arrived.
 */
package com.norsavio.touchlibrary.qrpay;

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

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.qrpay.models.QrPayAccount;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;

public class QRScannerFragmentTab extends Fragment implements TransactionManager.OnFetchQrAccountListener {
	Button scanButton;
	String scanContent;
	private String purpose;
    QrPayAccount mDestinationBankAccount;
    private View rootView;


	public QRScannerFragmentTab() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_payment_qr_code_scanner, container, false);

		scanButton = (Button) rootView.findViewById(R.id.scanButton);
		scanButton.setOnClickListener(scanClickListener);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Starting the scan here means every view creation, including recreation, opens the camera
		// without a tap; the listener ignores its view argument, so passing null works.
		scanClickListener.onClick(null);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private final View.OnClickListener scanClickListener = view -> {
		// forSupportFragment sends the scan result to this fragment's onActivityResult rather than
		// to the activity's.
		IntentIntegrator integrator = IntentIntegrator.forSupportFragment(QRScannerFragmentTab.this);
		integrator.setPrompt("Scan");
		integrator.setBeepEnabled(true);
		integrator.setCaptureActivity(CaptureActivityAnyOrientation.class);
		integrator.setOrientationLocked(true);
		integrator.setBarcodeImageEnabled(true);
		integrator.initiateScan();
	};


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if (result != null) {
			if (result.getContents() != null) {
				this.scanContent = result.getContents();

                try {
                    // A valid code has exactly two dash-separated parts, account number then
                    // merchant number, so "0123456-42" gives account "0123456" and merchant 42.
                    // Java's split drops trailing empty strings, so "123-" yields one part and is
                    // rejected, while "-42" yields two parts with an empty account number.
                    String[] qrPaySplitParts = scanContent.split("-");
                    if (!(qrPaySplitParts.length == 2)) {
                        // FLAG_ACTIVITY_FORWARD_RESULT makes the new scanner activity answer this
                        // activity's caller, so finishing this one hands over the retry without
                        // losing the pending result.
                        Intent i = new Intent(getActivity(), QRPayScannerActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        getActivity().startActivity(i);
                        didError(getString(R.string.invalid_qr));

                        getActivity().finish();
                        return;
                    }
                    String accountNo = qrPaySplitParts[0];
                    // A non-numeric merchant part, as in "0123456-AB", throws
                    // NumberFormatException, which only shows a toast; the activity stays open
                    // with the scan button.
                    int merchantNo = Integer.parseInt(qrPaySplitParts[1]);
                    TransactionManager transactionManager = new TransactionManager(getContext(), AppBaseController.get().getUserSettings());
                    // The lookup answers on this fragment through didFetchQrAccount or didError.
                    transactionManager.fetchAccountForQR(this, merchantNo, accountNo);
                } catch (NumberFormatException nfe) {
                    Toast.makeText(getActivity(), getString(R.string.invalid_qr), Toast.LENGTH_SHORT).show();
                    nfe.printStackTrace();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), getString(R.string.invalid_qr), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else {
                // Null contents mean the scan was cancelled, so the activity closes without
                // setting a result.
                getActivity().finish();
            }


        } else {
            Toast.makeText(getActivity(), "Nothing scanned", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Done returns the fetched account; when there is none, a toast is shown and false leaves the
     * menu event unconsumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();
        if (menuItemId == R.id.menu_item_done) {
            if (mDestinationBankAccount != null) {
                backWithData();
                return true;
            } else {
                didError("Bank Account Info is not valid.");
                return false;
            }

        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Passes the destination with type OTHER_ACCOUNT under the TransferBundleKeys names that
     * QRPayFragment also uses for its saved state, then closes the activity.
     */
    private void backWithData() {
        Bundle bundle = new Bundle();

        bundle.putParcelable(TransferBundleKeys.Destination.name(), mDestinationBankAccount);
        bundle.putSerializable(TransferBundleKeys.TransferType.name(), TransferTypeConstant.OTHER_ACCOUNT);
        bundle.putString(TransferBundleKeys.PurposeOfTransaction.name(), this.purpose);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void didError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Fills the labels and returns the account at once through backWithData, so a successful
     * lookup ends the activity without the Done item.
     */
    @Override
    public void didFetchQrAccount(QrPayAccount qrPayAccount) {
        mDestinationBankAccount = qrPayAccount;
        ((TextView) rootView.findViewById(R.id.bankFullNameTextView)).setText(mDestinationBankAccount.bankName());
        ((TextView) rootView.findViewById(R.id.bankBranchTextView)).setText(mDestinationBankAccount.branchName());
        ((TextView) rootView.findViewById(R.id.bankAccountTitleTextView)).setText(mDestinationBankAccount.accountTitle());
        ((TextView) rootView.findViewById(R.id.bankAccountNoTextView)).setText(mDestinationBankAccount.accountNo());

        backWithData();
    }
}
