/*
 * Collects a deposit slip upload: a cropped photo, a deposit date, an amount, one of the
 * customer's payable accounts, and a bank and branch. On view creation it starts fetching banks
 * and accounts, and the manager callbacks fill the spinners, each wrapped with a prompt row.
 * Picking a bank starts a branch fetch for that bank. Picking an image is handed to the host
 * through mListener, and the host forwards the crop result to onActivityResult. The host also
 * calls submitSlip, which checks each field in turn and passes a DepositSlip and the image file to
 * DepositSlipManager; didSubmit then shows the message and closes the host.
 */
package com.norsavio.touchlibrary.depositslip;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.depositslip.business.DepositSlipManager;
import com.norsavio.touchlibrary.depositslip.models.DepositSlip;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.transfer.models.Bank;
import com.norsavio.touchlibrary.transfer.models.BankBranch;
import com.norsavio.touchlibrary.utils.UIUtility;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;
import com.norsavio.touchlibrary.utils.ui.DatePickerFragment;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DepositSlipUploadFragment extends Fragment
		implements AccountManager.OnAccountListListener,
		TransactionManager.OnFetchBankBranchesListener,
		TransactionManager.OnFetchBanksListener,
		OnSubmissionListener {

	private ImageView slipImageView, dateImageButton;
	private Button cameraButtonImageView;
	private TextView depositedDateTextView;
	private EditText amountEditText;
	private Spinner accountListSpinner, spnrOtherBank, spnrOtherBankBranch;
	/**
	 * Stays null until a crop succeeds; submitSlip and the image click both test it.
	 */
	private File selectedImageFile;
	/**
	 * The host activity, set in onAttach only when it implements View.OnClickListener; it opens
	 * the image picker.
	 */
	View.OnClickListener mListener;
	/**
	 * Stays null until a date is picked; submitSlip needs it before sending.
	 */
	private Date mDate = null;
	private ProgressDialog dialog;
	/**
	 * Last bank picked; used for the branch fetch.
	 */
	private Bank selectedBank;
	/**
	 * Created in onCreateView and used again by the bank listener for branch fetches.
	 */
	private TransactionManager transactionMgr;

	private final AdapterView.OnItemSelectedListener branchItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	};

	private final AdapterView.OnItemSelectedListener bankItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

			// Position 0 is the prompt row added by NothingSelectedSpinnerAdapter, so nothing is
			// fetched until a real bank is chosen.
			if(i <= 0)return ;

			selectedBank = (Bank)adapterView.getItemAtPosition(i);
			transactionMgr.fetchBankBranchesForEFT(DepositSlipUploadFragment.this, selectedBank);
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	};

	@Override
	public void didFetchBankAccounts(List<? extends BankAccount> accountList, AccountTypeKeys accountType) {
		// The account list is passed as a raw List so that it fits the spinner adapter's element
		// type.
		AccountListSpinnerAdapter adapter = new AccountListSpinnerAdapter(getActivity(), (List) accountList);

		NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter =
				new NothingSelectedSpinnerAdapter(getContext(),adapter, getString(R.string.select_bank_account));

		accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
	}

	@Override
	public void didError(String message) {
		AlertMessage.show(getActivity(), message, false);
	}

	@Override
	public void didFetchBankBranches(Bank bank, List<BankBranch> list) {

		ArrayAdapter<BankBranch> adapter = new ArrayAdapter<BankBranch>(getActivity(), android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter =
				new NothingSelectedSpinnerAdapter(getContext(),adapter, getString(R.string.select_bank_branch));

		// Replaces any earlier branch list, so picking a different bank swaps in that bank's
		// branches.
		spnrOtherBankBranch.setAdapter(nothingSelectedSpinnerAdapter);
	}

	@Override
	public void didFetchBanks(List<Bank> list) {

		ArrayAdapter<Bank> adapter = new ArrayAdapter<Bank>(getActivity(), android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter =
				new NothingSelectedSpinnerAdapter(getContext(), adapter, getString(R.string.select_bank));

		spnrOtherBank.setAdapter(nothingSelectedSpinnerAdapter);
	}

	@Override
	public void askFor2fa(String message, boolean isRequired) {

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if(context instanceof View.OnClickListener) {
			mListener = (View.OnClickListener) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private final View.OnClickListener dateImageButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			DatePickerFragment date = new DatePickerFragment();
			date.show(getChildFragmentManager(), "datePicker");
			// The listener is set after show; the date callback runs only on the user's pick,
			// which comes later.
			date.setListener(dateSetListener);
		}
	};

	private final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month, int day) {

			// Calendar.getInstance starts at the current moment, so mDate keeps today's time of
			// day with the picked year, month and day; month is zero-based as the picker gives it.
			final Calendar c = Calendar.getInstance();
			c.set(year, month, day);

			mDate = c.getTime();

			// This format is only for display; submitSlip formats mDate again for sending.
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
			String strdate = sdf.format(c.getTime());
			depositedDateTextView.setText(strdate);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		View view = inflater.inflate(R.layout.fragment_deposit_slip_upload, container, false);
		// Views must be found first, because the fetch callbacks below write into the spinners.
		findViews(view);

		AccountManager accountMgr = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
		UserSettings userSettings = AppBaseController.get().getUserSettings();

		transactionMgr = new TransactionManager(getActivity(), AppBaseController.get().getUserSettings());
		// Banks and accounts are fetched at the same time; each callback fills its own spinner.
		transactionMgr.fetchBanksforEFT(this);


		accountMgr.fetchBankAccounts(this, userSettings.customerId, AccountTypeKeys.Payables);
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results with other request codes are ignored.
		if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			CropImage.ActivityResult result = CropImage.getActivityResult(intent);
			if (resultCode == Activity.RESULT_OK) {
				// The crop result's URI is turned into a file path, because the upload and the
				// preview both work with a File.
				selectedImageFile = new File(UIUtility.getRealPathFromURI(getContext(), result.getUri()));
				Drawable d = Drawable.createFromPath(selectedImageFile.getAbsolutePath());
				slipImageView.setImageDrawable(d);
				Toast.makeText(getContext(), "Cropping successful, Sample: " + result.getSampleSize(), Toast.LENGTH_LONG).show();
			} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
				Toast.makeText(getContext(), "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
			}
		}
	}

	View.OnClickListener slipImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Tapping the slip image opens the picker while there is no image and the preview once
			// there is one; the camera button always opens the picker.
			if(view.getId() == R.id.slipImageView) {
				if(selectedImageFile == null) {
					mListener.onClick(view);
				}
				else {
					previewImage();
				}
			}
			else if(view.getId() == R.id.cameraButtonImageView) {
				mListener.onClick(view);
			}
		}
	};


	private void findViews(View view) {
		slipImageView = (ImageView) view.findViewById(R.id.slipImageView);
		cameraButtonImageView = (Button) view.findViewById(R.id.cameraButtonImageView);
		dateImageButton = (ImageView) view.findViewById(R.id.dateImageButton);
		dateImageButton.setOnClickListener(dateImageButtonClickListener);
		depositedDateTextView = (TextView) view.findViewById(R.id.depositedDateTextView);
		depositedDateTextView.setOnClickListener(dateImageButtonClickListener);
		amountEditText = (EditText) view.findViewById(R.id.amountEditText);

		slipImageView.setOnClickListener(slipImageClickListener);
		cameraButtonImageView.setOnClickListener(slipImageClickListener);

		accountListSpinner = (Spinner) view.findViewById(R.id.accountListSpinner);
		spnrOtherBank = (Spinner) view.findViewById(R.id.spnrOtherBank);
		spnrOtherBank.setOnItemSelectedListener(bankItemSelectedListener);
		spnrOtherBankBranch = (Spinner) view.findViewById(R.id.spnrOtherBankBranch);
		spnrOtherBankBranch.setOnItemSelectedListener(branchItemSelectedListener);
	}

	private void previewImage() {
		Intent intent = new Intent(getActivity(), PreviewSlipActivity.class);
		// Sends the File itself as an extra, while the list screen sends a Url;
		// PreviewSlipActivity receives whichever one was set.
		intent.putExtra(BundleKeys.File.name(), selectedImageFile);
		startActivity(intent);
	}

	public void submitSlip() {

		// Checks run in this order: photo, date, account, bank, branch, amount. Only the first
		// failure is reported, and nothing is sent.
		if(selectedImageFile == null) {
			didError(getString(R.string.select_slip_photo));
			return;
		}

		if(mDate == null) {
			didError(getString(R.string.select_deposit_date));
			return;
		}


		// Position 0 is the prompt row, so it counts as no account chosen; the null check below
		// covers a spinner whose adapter has not been set yet.
		if(accountListSpinner.getSelectedItemPosition() == 0){
			didError(getString(R.string.select_bank_account));
			return;
		}

		BankAccount item =  (BankAccount) accountListSpinner.getSelectedItem();
		if(item == null) {
			didError(getString(R.string.select_bank_account));
			return;
		}

		if(spnrOtherBank.getSelectedItemPosition() == 0){
			didError(getString(R.string.select_bank));
			return;
		}

		Bank bank =  (Bank) spnrOtherBank.getSelectedItem();
			if(bank == null) {
			didError(getString(R.string.select_bank));
			return;
		}

		if(spnrOtherBankBranch.getSelectedItemPosition() == 0){
			didError(getString(R.string.select_bank_branch));
			return;
		}

		BankBranch branch =  (BankBranch) spnrOtherBankBranch.getSelectedItem();
		if(branch == null) {
			didError(getString(R.string.select_bank_branch));
			return;
		}

		DepositSlip deposit = new DepositSlip();
		deposit.setCustomerId(AppBaseController.get().getUserSettings().customerId);
		deposit.setAccountNo(item.accountNo());
		deposit.setBankId(bank.bankId);

		double amount = 0.0;

		try {
			// An amount like "12.50" becomes 12.5; empty or non-numeric text throws
			// NumberFormatException and shows the type-amount message.
			amount = Double.parseDouble(amountEditText.getText().toString());
		}
		catch (NumberFormatException ex) {
			didError(getString(R.string.type_amount));
			return;
		}

		deposit.setAmount(amount);
		deposit.setBranchId(branch.branchId);
		// The deposit date is sent as yyyy-MM-dd in English, unlike the dd MMM yyyy text shown on
		// screen.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
		String strdate = sdf.format(mDate);
		deposit.setDepositDate(strdate);
		DepositSlipManager depositSlipManager = new DepositSlipManager(getContext(), AppBaseController.get().getUserSettings());
		// The manager reports back to this fragment through didSubmit or didError.
		depositSlipManager.submit(this, deposit, selectedImageFile);
	}

	@Override
	public void didSubmit(String message, String referenceId) {
		// Closing the host right after showing the message returns the user to the previous
		// screen, where the list fetches again on resume.
		AlertMessage.show(getActivity(), message, true);
		getActivity().finish();
	}
}
