/*
 * Starts a barcode scan as soon as its view exists, turns the scanned text into a merchant account
 * lookup, and lets the user return that account to the calling activity. onActivityResult checks
 * the scan and runs the signature step. For certain configured bank names it then asks
 * TransactionManager to fetch the account, with this fragment as the listener.
 * didFetchBanglaQRAccount stores the result and fills the card-type spinner; choosing a type
 * rebuilds the card spinner from the matching merchant fields, and choosing a card sets
 * merchantCard. backWithData packs the account, with its selected PAN, into the activity result
 * and finishes; which controls show and how the PAN is picked depend on the bank name string
 * resource.
 */
package com.norsavio.touchlibrary.banglaqr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyLog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.banglaqr.itclmodel.TransactionRequest;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.utils.ui.ToastMessage;

import java.util.ArrayList;
import java.util.Objects;

public class BanglaQRScannerFragment extends Fragment implements TransactionManager.OnFetchBanglaQRAccountListener{

    private Spinner cardTypeSpinner,cardListSpinner;
    private LinearLayout channelTypeLayout,cardOrAccountLayout;
    private Button doneButton;
    private View rootView;
    /**
     * Null until didFetchBanglaQRAccount runs; the filter methods and backWithData read it from
     * then on.
     */
    TransactionRequest banglaQrAccount;
    TextView tvMerchantID;
    /**
     * Each filter method replaces this list and hands it to cardListSpinner's adapter; an empty
     * list triggers the no-card toast.
     */
    ArrayList<String> cardList;
    Button scanButton;
    /**
     * Raw text from the last successful scan, passed to both the signature step and the account
     * fetch.
     */
    String scanContent;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Required for onCreateOptionsMenu to run at all, which supplies the done menu item for
        // bank names that don't show the on-screen done button.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.process_payload_layout, container, false);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.custom_action_bar);

        // For this bank name, the layout's own toolbar becomes the activity's action bar, styled
        // here with a coloured title, a back icon and a white background; the hosting activity
        // skips its own up-arrow setup for the same name.
        if(getString(R.string.verifid_bank_name).equals("JBL")){
            toolbar.setVisibility(View.VISIBLE);
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);

            ActionBar actionBar = activity.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Bangla QR</font>"));
                actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }
        }

        cardTypeSpinner = rootView.findViewById(R.id.cardTypeSpinner);
        cardListSpinner = rootView.findViewById(R.id.cardListSpinner);
        tvMerchantID = rootView.findViewById(R.id.textVewMerchantIid);
        scanButton = rootView.findViewById(R.id.scanButton);
        doneButton = rootView.findViewById(R.id.doneButton);
        channelTypeLayout = rootView.findViewById(R.id.channelTypeLayout);
        cardOrAccountLayout = rootView.findViewById(R.id.cardOrAccountLayout);

        // The on-screen done button is shown for exactly the three bank names whose done menu item
        // onCreateOptionsMenu hides; the other names rely on the menu item instead.
        if(getString(R.string.verifid_bank_name).equals("FSIBL") || getString(R.string.verifid_bank_name).equals("JBL") ) {
            doneButton.setVisibility(View.VISIBLE);
        }

        if(getString(R.string.verifid_bank_name).equals("SJIBL")) {
            doneButton.setVisibility(View.VISIBLE);
        }

        //set click listener
        doneButton.setOnClickListener(doneClickListener);

        scanButton.setOnClickListener(scanClickListener);

        //set item selection listener on cardTypeSpinner
        cardTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                //called when an item is selected from the spinner
                item = (String) adapterView.getSelectedItem();
                // Labels are compared with string resources, while selectMerchantCard fills the
                // spinner with literal labels, so a branch runs only when the resource text
                // matches its literal. Picking the placeholder clears merchantCard, so
                // backWithData leaves the account's PAN as it is.
                if(item.equals(getString(R.string.select_here))){

                    merchantCard = "";
                }else if(item.equals(getString(R.string.visa_card))){

                    // This spinner gets an adapter only in selectMerchantCard, which runs after
                    // the fetch, so banglaQrAccount is already set whenever a filter method runs.
                    filterVISACard();
                    // The check comes after the filter because the filter reassigns cardList; the
                    // toast only informs the user, and the empty adapter stays in place.
                    if(cardList.isEmpty()){
                        ToastMessage.show(getActivity(), getString(R.string.no_merchant_card_available), false);
                    }
                }else if(item.equals(getString(R.string.master_card))){
                    filterMastCard();
                    if(cardList.isEmpty()){
                        ToastMessage.show(getActivity(), getString(R.string.no_merchant_card_available), false);
                    }
                }else if(item.equals(getString(R.string.union_pay))){
                    filterUnionPay();
                    if(cardList.isEmpty()){
                        ToastMessage.show(getActivity(), getString(R.string.no_merchant_card_available), false);
                    }
                }else if(item.equals(getString(R.string.npsb))){
                    filterNPSB();
                    if(cardList.isEmpty()){
                        ToastMessage.show(getActivity(), getString(R.string.no_merchant_card_available), false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                //do nothing when nothing selected from spinner
            }
        });

        //set item selection listener on cardListSpinner
        cardListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Fires when a card is picked from the list a filter method built; merchantCard then
            // holds the PAN that backWithData uses for bank names outside the NPSB-only pair.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                //called when item is selected from spinner
                merchantCard = (String) adapterView.getSelectedItem();
                //show the selected card number as merchant id
                tvMerchantID.setText(merchantCard);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                //do nothing when nothing selected from spinner
            }
        });

        return rootView;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calling the listener directly opens the scanner as soon as the view exists, with no tap
        // needed; the listener never reads its View argument, so null is accepted.
        scanClickListener.onClick(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // parseActivityResult returns null when the request code isn't the scanner's, which ends
        // in the Nothing scanned toast. A result with null contents closes the whole activity.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult != null) {
            if (scanningResult.getContents() != null) {
                scanContent = scanningResult.getContents();
                try{
                    TransactionManager transactionManager = new TransactionManager(getContext(), AppBaseController.get().getUserSettings());
                    BanglaQRSignatureGeneration signatureGeneration = new BanglaQRSignatureGeneration();
                    // Runs before any lookup. If it throws on the scanned text, for example a
                    // NumberFormatException, the catch below shows the invalid QR toast and no
                    // fetch is made.
                    signatureGeneration.generateSignature(scanContent);
                    // Only these bank names trigger the lookup. For the others, banglaQrAccount
                    // stays null, the card-type spinner never gets items, and backWithData sends
                    // back a null account.
                    if(getString(R.string.verifid_bank_name).equals("FSIBL") ||
                            getString(R.string.verifid_bank_name).equals("CitizensBank") ||
                            getString(R.string.verifid_bank_name).equals("SJIBL")
                            || getString(R.string.verifid_bank_name).equals("JBL")){
                        // Because this fragment is passed as the listener, the answer comes back
                        // through didFetchBanglaQRAccount or didError.
                        transactionManager.fetchBanglaQrAccount(this, scanContent);
                    }


                }catch (NumberFormatException numberFormatException){
                    Toast.makeText(getActivity(), getString(R.string.invalid_qr), Toast.LENGTH_SHORT).show();
                    numberFormatException.printStackTrace();
                }
                catch (Exception e){
                    Toast.makeText(getActivity(), getString(R.string.invalid_qr), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }else{
                //scan was cancelled
                getActivity().finish();
            }
        } else {
            //not a scan result
            Toast.makeText(getActivity(), "Nothing scanned", Toast.LENGTH_SHORT).show();
        }
    }

    private final View.OnClickListener scanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // forSupportFragment routes the scan result to this fragment's onActivityResult rather
            // than to the activity's.
            IntentIntegrator integrator = IntentIntegrator.forSupportFragment(BanglaQRScannerFragment.this);
            integrator.setPrompt("Scan");
            integrator.setBeepEnabled(true);
            integrator.setCaptureActivity(com.norsavio.touchlibrary.qrpay.CaptureActivityAnyOrientation.class);
            integrator.setOrientationLocked(true);
            // Asks the scanner library to save an image of the scanned code along with the result.
            integrator.setBarcodeImageEnabled(true);
            integrator.initiateScan();
        }
    };

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);

        final MenuItem doneMenuItem = menu.findItem(R.id.menu_item_done);

        // These three bank names use the on-screen done button instead; the null check covers a
        // menu resource that lacks this id.
        if(getString(R.string.verifid_bank_name).equals("FSIBL") ||
                getString(R.string.verifid_bank_name).equals("SJIBL") ||
                getString(R.string.verifid_bank_name).equals("JBL")){
            if (doneMenuItem != null) {
                doneMenuItem.setVisible(false);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final int itemId = item.getItemId();

        // Both this menu path and doneClickListener end in backWithData, so the result is built
        // the same way whichever control is used.
        if (itemId == R.id.menu_item_done) {

            backWithData();
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    private final View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            backWithData();
        }
    };
    /**
     * item holds the last card-type label chosen. merchantCard holds the chosen PAN, or "" when no
     * card or the placeholder is selected; both start empty, so the isEmpty check in backWithData
     * never sees null.
     */
    String item="",merchantCard="";
    private void backWithData() {

        // There are two ways to pick the PAN. For these bank names only the NPSB 26 merchant PAN
        // is used; otherwise the spinner choice in merchantCard is used when it isn't empty.
        if(getString(R.string.verifid_bank_name).equals("FSIBL") ||
        getString(R.string.verifid_bank_name).equals("SJIBL")){
            // Pressing done before the account has arrived returns early, leaving the screen open
            // with no result set.
            if (banglaQrAccount == null || banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getNpsB26() == null) return;
            Log.d(VolleyLog.TAG, "backWithData: "+item);
            // For FSIBL and SJIBL the NPSB 26 merchant PAN is always the selected PAN, whatever
            // the spinners show; a QR without the NPSB 26 field returns nothing.
            banglaQrAccount.setSelectedMarchentPAN((banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getNpsB26().getMerchantPAN03()));
            try {
                final Intent backIntent = new Intent();
                final Bundle bundle = new Bundle();

                // The caller reads the account back under the Destination key name;
                // putSerializable requires TransactionRequest to be Serializable.
                bundle.putSerializable(TransferBundleKeys.Destination.name(), banglaQrAccount );

                backIntent.putExtras(bundle);

                // The result is set before finish so the caller receives RESULT_OK with the
                // bundle; any exception here is only printed, and the screen stays open.
                getActivity().setResult(Activity.RESULT_OK, backIntent);
                getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            try {
                // With the placeholder or no card chosen, merchantCard is empty and the account
                // keeps whatever PAN it already carries; a null account is still sent back with
                // RESULT_OK.
                if (banglaQrAccount != null && !merchantCard.isEmpty()) banglaQrAccount.setSelectedMarchentPAN(merchantCard);
                final Intent backIntent = new Intent();
                final Bundle bundle = new Bundle();

                bundle.putSerializable(TransferBundleKeys.Destination.name(), banglaQrAccount );

                backIntent.putExtras(bundle);

                getActivity().setResult(Activity.RESULT_OK, backIntent);
                getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Collects up to two VISA merchant IDs from the 02 and 03 fields, in that order, skipping
     * nulls; for example, a QR with only field 03 gives a one-item list.
     */
    private void filterVISACard() {
        //select all visa card
        cardList = new ArrayList<>();

        if (banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getVisa02()!= null){
            String visaCard = banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getVisa02();
            cardList.add(visaCard);
        }
        if (banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getVisa03()!= null){
            String visaCard = banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getVisa03();
            cardList.add(visaCard);
        }

        //assign adapter to the cardListSpinner
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, cardList);
        cardListSpinner.setAdapter(stringArrayAdapter);
    }

    /**
     * Same shape as filterVISACard, over the Mastercard 04 and 05 fields, in that order.
     */
    private void filterMastCard() {
        cardList = new ArrayList<>();

        if (banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getMastercard04()!= null){
            String mastCard = banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getMastercard04();
            cardList.add(mastCard);
        }
        if (banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getMastercard05()!= null){
            String mastCard = banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getMastercard05();
            cardList.add(mastCard);
        }

        //assign adapter to the cardListSpinner
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, cardList);
        cardListSpinner.setAdapter(stringArrayAdapter);
    }

    /**
     * Same shape again, over the UnionPay 15 and 16 fields, in that order.
     */
    private void filterUnionPay() {
        cardList = new ArrayList<>();

        if (banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getUnionPay15()!= null){
            String unionPayCard = banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getUnionPay15();
            cardList.add(unionPayCard);
        }
        if (banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getUnionPay16()!= null){
            String unionPayCard = banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getUnionPay16();
            cardList.add(unionPayCard);
        }

        //assign adapter to the cardListSpinner
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, cardList);
        cardListSpinner.setAdapter(stringArrayAdapter);
    }

    /**
     * NPSB entries come from two shapes. Field 26 is an object whose merchantPAN03 is taken, and
     * field 27 is used directly as a string, so a QR with both gives two entries, 26 first.
     */
    private void filterNPSB() {
        cardList = new ArrayList<>();

        if (banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getNpsB26()!= null &&
                banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getNpsB26().getMerchantPAN03()!=null){
            String npsbCard = banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getNpsB26().getMerchantPAN03();
            cardList.add(npsbCard);
        }
        if (banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getNpsB27()!= null &&
                banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getNpsB27()!= null){
            String npsbCard = banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getNpsB27();
            cardList.add(npsbCard);
        }

        //assign adapter to the cardListSpinner
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, cardList);
        cardListSpinner.setAdapter(stringArrayAdapter);
    }

    /**
     * Shows the error text exactly as received; banglaQrAccount and the spinners are left as they
     * were.
     */
    @Override
    public void didError(String s) {
        Toast.makeText(getActivity(),s,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void didFetchBanglaQRAccount(TransactionRequest banglaQRAccount) {
        // The account is stored before the spinner is filled, so the filter methods triggered by
        // selections on that adapter find it set.
        banglaQrAccount = banglaQRAccount;
        selectMerchantCard();
        Log.d(VolleyLog.TAG, "didFetchBanglaQRAccount: "+banglaQrAccount.toString());

        TextView tvMerchantName = rootView.findViewById(R.id.textVewMerchantName);
        // requireNonNull throws if the payload or the merchant name is missing, which stops this
        // callback after the type spinner has already been filled.
        tvMerchantName.setText(Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(banglaQrAccount.getPayLoadData()).getMerchantName59())));

        TextView tvMerchantId = rootView.findViewById(R.id.textVewMerchantIid);
        // Prefills the merchant ID with the NPSB 26 PAN when present; a later pick in
        // cardListSpinner overwrites it with merchantCard.
        if (banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getNpsB26() != null && banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getNpsB26().getMerchantPAN03() != null)
            tvMerchantId.setText(banglaQrAccount.getPayLoadData().getMerchantAccountInformation().getNpsB26().getMerchantPAN03());

    }

    /**
     * For the two NPSB-only bank names the type list holds just "NPSB", so its single item is the
     * selection, and filterNPSB runs when the npsb resource reads the same. Other bank names start
     * on the "Select here" placeholder.
     */
    private void selectMerchantCard() {
        ArrayList<String> arrayList = new ArrayList<>();
        if(getString(R.string.verifid_bank_name).equals("FSIBL") ||
        getString(R.string.verifid_bank_name).equals("SJIBL")) {
            arrayList.add("NPSB");
        }
        else {
            arrayList.add("Select here");
            arrayList.add("VISA Card");
            arrayList.add("MasterCard");
            arrayList.add("Union Pay");
            arrayList.add("NPSB");
        }
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrayList);
        cardTypeSpinner.setAdapter(stringArrayAdapter);
    }
}
