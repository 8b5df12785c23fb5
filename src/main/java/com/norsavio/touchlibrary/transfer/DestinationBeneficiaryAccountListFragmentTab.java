/*
 * Shows the saved beneficiaries for one transfer type, returns the one the user taps to the host
 * activity, deletes one on swipe or long-press, and opens the add-beneficiary screen. newInstance
 * stores the type in the arguments, onCreate reads it back, and onViewCreated wires the views and
 * starts the first load through AccountManager. Its fetchedBeneficiaryAccounts or
 * didGetCardTaggedList callback replaces mBeneficiaryAccounts and sets a fresh adapter. The search
 * box builds filtered adapters from that list. A delete first records deletePosition, may ask for
 * a TPIN, and then runs deleteItem; the sendOtp callback may lead to a second deleteItem with the
 * OTP, and onDelete reloads the list.
 */
package com.norsavio.touchlibrary.transfer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.acsummary.models.JBLCardList;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.ui.CommonDisplayFragmentActivity;
import com.norsavio.touchlibrary.listeners.OnDeleteBeneficiaryListener;
import com.norsavio.touchlibrary.transfer.adapters.BeneficiaryAccountListAdapter;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.transfer.models.BeneficiaryAccount;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;
import com.norsavio.touchlibrary.utils.DrawableUtils;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Passes itself as the listener to AccountManager and TransactionManager, so results and errors
 * from both arrive through the callbacks implemented below.
 */
public class DestinationBeneficiaryAccountListFragmentTab extends Fragment implements AccountManager.OnFetchBeneficiaryAccountsListener, AccountManager.OnFetchGetCardTaggedListListener, OnDeleteBeneficiaryListener {

    /**
     * Holds the name() of a TransferTypeConstant. It is compared with Objects.equals and turned
     * back into the enum with valueOf, which throws unless it is exactly a constant name.
     */
    private String mTransferType;
    private SwipeMenuListView ownAccountListView;
    private SearchView searchBeneficiaryTextView;
    private BeneficiaryAccountListAdapter beneficiaryAdapter;
    private LinearLayout receiverTypeLinearLayout;
    private Spinner receiverTypeSpinner;
    private TextView accountList, cardList;
    /**
     * Row index recorded when a delete is chosen. The TPIN and OTP dialogs read it later, once the
     * user submits.
     */
    private int deletePosition;
    /**
     * Null until the first TPIN dialog is submitted. It then keeps its value for every later
     * delete while the fragment lives.
     */
    private String tpin;
    private UtilityBillManager utilityBillManager;

    /**
     * Stores the enum's name string under the TransferType key, so NPSB is stored as "NPSB";
     * onCreate depends on this argument being present.
     */
    public static DestinationBeneficiaryAccountListFragmentTab newInstance(TransferTypeConstant transferTypeConstant) {
        DestinationBeneficiaryAccountListFragmentTab fragment = new DestinationBeneficiaryAccountListFragmentTab();
        Bundle args = new Bundle();
        args.putString(TransferBundleKeys.TransferType.name(), transferTypeConstant.name());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Deletes the beneficiary at position in the list view's current adapter, so a position from a
     * filtered view deletes the row shown there. An empty verificationCode means the first step: a
     * direct delete request. A non-empty one is the OTP typed after sendOtp and goes on the confirming
     * request. The stored tpin is always attached to the account, so it has to be set before this
     * call when TPIN is enabled.
     */
    private void deleteItem(int position, String verificationCode) {
        // mBeneficiaryAccounts starts as an empty list and is only ever replaced, so this check
        // passes even before the first load. The row itself comes from the list view, not from
        // this list.
        if (mBeneficiaryAccounts != null) {
            BeneficiaryAccount account = (BeneficiaryAccount) ownAccountListView.getItemAtPosition(position);
            // A new manager is built for each request from the current user settings. Its
            // callbacks come back to this fragment through sendOtp, onDelete or didError.
            TransactionManager manager = new TransactionManager(getActivity(), AppBaseController.get().getUserSettings());
            account.Tpin = tpin;
            // Callers from the menus and from the TPIN dialog pass "" and so take the first,
            // direct-delete step.
            if (verificationCode.isEmpty()) {
                manager.getDirectDelete(this, account);
            } else {
                // We need the OTP now
                account.Otp = verificationCode;
                manager.doYouWantToDeleteBeneficiaryAccount(this, account);
            }
        }
    }

    /**
     * Gives every row a single red delete item, 50dp wide after conversion to pixels. Because
     * there is only one item, the swipe click handler never checks the menu index.
     */
    SwipeMenuCreator menuCreator = menu -> {
        SwipeMenuItem Item = new SwipeMenuItem(getContext());
        Item.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        Item.setWidth((int) DrawableUtils.dp2px(getActivity(), 50));
        Item.setIcon(R.drawable.ic_delete_forever);
        menu.addMenuItem(Item);
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onOptionsItemSelected receives the home and done items.
        setHasOptionsMenu(true);
        // getArguments() is assumed non-null, so the fragment has to be created through
        // newInstance.
        mTransferType = this.getArguments().getString(TransferBundleKeys.TransferType.name());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attach set to false because the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.transfer_other_bank_account_list_fragment, container, false);
        Toolbar toolbar = view.findViewById(R.id.custom_action_bar);
        // The custom toolbar is shown only when the verifid_bank_name resource has this one value.
        // It then becomes the support action bar, which requires the host to be an
        // AppCompatActivity, and gets a colored HTML title, a back arrow and a white background.
        if (getString(R.string.verifid_bank_name).equals("JBL")) {
            toolbar.setVisibility(View.VISIBLE);
            AppCompatActivity act = (AppCompatActivity) getActivity();
            act.setSupportActionBar(toolbar);
            ActionBar actionBar = act.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Beneficiary List</font>"));
                actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ownAccountListView = (SwipeMenuListView) view.findViewById(R.id.ownAccountListView);
        // Tapping a row returns it as the destination, via listClickListener.
        ownAccountListView.setOnItemClickListener(listClickListener);

        // Swiping a row shows the delete item built by menuCreator; its click goes to
        // listMenuItemClickListener.
        ownAccountListView.setMenuCreator(menuCreator);
        ownAccountListView.setOnMenuItemClickListener(listMenuItemClickListener);


        receiverTypeSpinner = (Spinner) view.findViewById(R.id.receiverTypeSpinner);
        receiverTypeLinearLayout = (LinearLayout) view.findViewById(R.id.receiverTypeLinearLayout);
        searchBeneficiaryTextView = (SearchView) view.findViewById(R.id.searchBeneficiaryTextView);
        accountList = view.findViewById(R.id.accountList);
        cardList = view.findViewById(R.id.cardList);
        // Long-press opens context_menu_delete through onCreateContextMenu, and the chosen item is
        // handled by onContextItemSelected.
        registerForContextMenu(ownAccountListView);

        // Tab-style handler: highlights this label, dims the card label, and shows the list and
        // the search box. It sets receiverType before loading, so later reloads and the returned
        // selection use the same value.
        accountList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accountList.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                accountList.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.track_selector));
                cardList.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.untrack_selector));
                cardList.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorLightGrey));
                ownAccountListView.setVisibility(View.VISIBLE);
                searchBeneficiaryTextView.setVisibility(View.VISIBLE);
                receiverType = "NPSBA2A";

                loadBeneficiaryAccounts("NPSBA2A");
            }
        });

        // Mirror of the account handler above, with the highlight swapped and "NPSBA2C" as the
        // receiver type.
        cardList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardList.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                cardList.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.track_selector));
                accountList.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.untrack_selector));
                accountList.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorLightGrey));
                ownAccountListView.setVisibility(View.VISIBLE);
                searchBeneficiaryTextView.setVisibility(View.VISIBLE);
                receiverType = "NPSBA2C";

                loadBeneficiaryAccounts("NPSBA2C");
            }
        });

        // Filtering runs on every text change. Submit returns false, so the SearchView keeps its
        // default submit handling.
        searchBeneficiaryTextView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                filter(query);
                return true;
            }
        });

        // Hidden by default; only the NPSB branch below shows it.
        receiverTypeLinearLayout.setVisibility(View.GONE);

        FloatingActionButton addBeneficiaryFab = (FloatingActionButton) view.findViewById(R.id.addBeneficiaryFab);
        Button addBeneficiaryButton = (Button) view.findViewById(R.id.addBeneficiaryButton);
        // Recolors the FAB only when the bank name resource matches one of these four values.
        if (getString(R.string.verifid_bank_name).equals("CitizensBank") || getString(R.string.verifid_bank_name).equals("SJIBL")
                || getString(R.string.verifid_bank_name).equals("FSIBL")|| getString(R.string.verifid_bank_name).equals("RAKUB")) {
            addBeneficiaryFab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.floatingActionButton)));
            addBeneficiaryFab.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white)));
        }
        // For one bank value a plain button replaces the FAB. Both controls share
        // addBeneficiaryFabClick, which starts the same screens.
        if (getString(R.string.verifid_bank_name).equals("JBL")) {
            addBeneficiaryButton.setVisibility(View.VISIBLE);
            addBeneficiaryFab.setVisibility(View.GONE);
            addBeneficiaryButton.setOnClickListener(addBeneficiaryFabClick);
        } else {
            addBeneficiaryFab.setOnClickListener(addBeneficiaryFabClick);
        }
        // Comes after the bank checks, so for this type it hides whichever add control they left
        // visible.
        if (Objects.equals(mTransferType, TransferTypeConstant.OWN_BANK_CREDIT_CARD.name())) {
            addBeneficiaryFab.setVisibility(View.GONE);
            addBeneficiaryButton.setVisibility(View.GONE);

        }
        // performClick runs the account-tab handler right away. That handler selects "NPSBA2A",
        // starts the load and makes the search box visible again, undoing the GONE set just above.
        if (Objects.equals(mTransferType, TransferTypeConstant.NPSB.name())) {
            receiverTypeLinearLayout.setVisibility(View.VISIBLE);
            searchBeneficiaryTextView.setVisibility(View.GONE);
            if (accountList != null) {
                accountList.performClick();
            }

            ArrayAdapter receiverTypeArrays = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, receiverTypeList);
            receiverTypeArrays.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        } else {
            // Every type other than NPSB loads by the enum's getTransferForName() value.
            loadBeneficiaryAccounts(TransferTypeConstant.valueOf(mTransferType).getTransferForName());
        }
        ownAccountListView.setSelected(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1011 is the request code used when launching the add-beneficiary screen. Both branches
        // reload the list so a newly added or changed entry appears. For NPSB, the list of the
        // current receiverType is reloaded.
        if (resultCode == Activity.RESULT_OK) {
            // For any request code other than 1011, the reload uses getTransferForName() even for
            // NPSB instead of the current receiverType.
            if (requestCode == 1011) {
                if (Objects.equals(mTransferType, TransferTypeConstant.NPSB.name())) {
                    loadBeneficiaryAccounts(receiverType);
                } else {
                    loadBeneficiaryAccounts(TransferTypeConstant.valueOf(mTransferType).getTransferForName());
                }
            } else {
                loadBeneficiaryAccounts(TransferTypeConstant.valueOf(mTransferType).getTransferForName());
            }
        }
    }

    /**
     * The full, unfiltered list from the last load. filter reads it, and the fetch callbacks
     * replace it instead of changing it in place.
     */
    private List<BeneficiaryAccount> mBeneficiaryAccounts = new ArrayList<BeneficiaryAccount>();
    /**
     * Holds the raw card list from the last card-tagged fetch; the rows shown are built from it in
     * didGetCardTaggedList.
     */
    private List<JBLCardList> mJBLCardList = new ArrayList<JBLCardList>();

    /**
     * Chooses which add screen CommonDisplayFragmentActivity opens by mapping the transfer type to
     * an AppMenuItem key. Every listed case also passes the type string along. A type with no case
     * here starts the activity with no extras at all.
     */
    private final View.OnClickListener addBeneficiaryFabClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), CommonDisplayFragmentActivity.class);
            switch (TransferTypeConstant.valueOf(mTransferType)) {
                case JBL_OWN_TO_OWN:
                case ADD_MONEY:
                    intent.putExtra(BundleKeys.transferType.name(), mTransferType);
                    intent.putExtra(BundleKeys.MenuItem.name(), new AppMenuItem(getContext(), AppMenuItem.MenuKey.DestinationOtherAccountFragmentTabJBL));
                    break;
                case OTHER_ACCOUNT:
                    intent.putExtra(BundleKeys.transferType.name(), mTransferType);
                    intent.putExtra(BundleKeys.MenuItem.name(), new AppMenuItem(getContext(), AppMenuItem.MenuKey.DestinationOtherAccountFragmentTab));
                    break;
                case BKASH:
                case ITCLBKASH:
                    intent.putExtra(BundleKeys.transferType.name(), mTransferType);
                    intent.putExtra(BundleKeys.MenuItem.name(), new AppMenuItem(getContext(), AppMenuItem.MenuKey.BkashFragmentTab));
                    break;
                case TAP:
                    intent.putExtra(BundleKeys.transferType.name(), mTransferType);
                    intent.putExtra(BundleKeys.MenuItem.name(), new AppMenuItem(getContext(), AppMenuItem.MenuKey.TapFragmentTab));
                    break;
                case ROCKET:
                    intent.putExtra(BundleKeys.transferType.name(), mTransferType);
                    intent.putExtra(BundleKeys.MenuItem.name(), new AppMenuItem(getContext(), AppMenuItem.MenuKey.RocketFragmentTab));
                    break;
                case FIRSTCASH:
                    intent.putExtra(BundleKeys.transferType.name(), mTransferType);
                    intent.putExtra(BundleKeys.MenuItem.name(), new AppMenuItem(getContext(), AppMenuItem.MenuKey.FIRSTCASHFragmentTab));
                    break;
                case NAGAD:
                    intent.putExtra(BundleKeys.transferType.name(), mTransferType);
                    intent.putExtra(BundleKeys.MenuItem.name(), new AppMenuItem(getContext(), AppMenuItem.MenuKey.NagadFragmentTab));
                    break;
                case UPAY:
                    intent.putExtra(BundleKeys.transferType.name(), mTransferType);
                    intent.putExtra(BundleKeys.MenuItem.name(), new AppMenuItem(getContext(), AppMenuItem.MenuKey.UpayFragmentTab));
                    break;
                case NPSB:
                case CREDIT_CARD_BILL:
                case RTGS:
                case EFT:
                case CARD_PAY:
                    // Rebuilds the same intent as the one created above, so these cases behave
                    // like the others apart from their menu key.
                    intent = new Intent(getActivity(), CommonDisplayFragmentActivity.class);
                    intent.putExtra(BundleKeys.transferType.name(), mTransferType);
                    intent.putExtra(BundleKeys.MenuItem.name(), new AppMenuItem(getContext(), AppMenuItem.MenuKey.AddBeneficiaryBankAccount));
                    break;
            }
            // Started from the activity with request code 1011, the value onActivityResult checks
            // for.
            getActivity().startActivityForResult(intent, 1011);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen without a result. The done item returns whatever bundle a row tap
        // stored earlier.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        } else if (item.getItemId() == R.id.menu_item_done) {
            setResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Case-insensitive prefix match on ReceiverName. For a name "Alpha" and the query "al", the
     * first test, "Alpha".startsWith("al"), fails and the second, "alpha".startsWith("al"),
     * passes. An empty query matches every item, so clearing the search brings back the full list.
     */
    private void filter(String text) {
        List<BeneficiaryAccount> filteredList = new ArrayList<>();
        for (BeneficiaryAccount item : mBeneficiaryAccounts) {
            if (item.ReceiverName.startsWith(text.toLowerCase()) || (item.ReceiverName + "").toLowerCase().startsWith(text.toLowerCase())) {
                filteredList.add(item);
            }
        }
        // Replaces the adapter instead of updating it. From here on, row positions refer to the
        // filtered rows, and both delete paths and row taps read their items through the adapter.
        beneficiaryAdapter = new BeneficiaryAccountListAdapter(getContext(), filteredList);
        ownAccountListView.setAdapter(beneficiaryAdapter);
    }

    private void setResult() {
        // The selection is handed over through a static field on DestinationAccountsActivity. If
        // nothing has been stored there, this method does nothing and the screen stays open.
        Bundle params = DestinationAccountsActivity.bundle;
        if (params != null) {
            Intent intent = new Intent();
            intent.putExtras(params);
            // The result goes to the host activity, which is then finished.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Uses the activity's inflater to add the delete item to the long-press menu.
        getActivity().getMenuInflater().inflate(R.menu.context_menu_delete, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Only positions of 0 or more are acted on. The position is recorded before any dialog opens,
     * so its submit handler can use it later.
     */
    private final SwipeMenuListView.OnMenuItemClickListener listMenuItemClickListener = (position, menu, index) -> {

        if (position >= 0) {
            deletePosition = position;
            if (AppBaseController.get().isEnabledTpin()) {
                popupTPin();
            } else {
                deleteItem(position, "");
            }
        }

        return false;
    };

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info is cast to AdapterContextMenuInfo; a list view fills it in for menus it
        // registered.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        //position is the index of selected item in your ListView
        int position = info.position;
        deletePosition = info.position;
        // Same TPIN choice as the swipe handler: with TPIN on, the delete waits for the dialog;
        // otherwise it starts at once.
        if (AppBaseController.get().isEnabledTpin()) {
            popupTPin();
        } else {
            deleteItem(position, "");
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void didError(String message) {
        // Shows error messages from both managers in one alert.
        AlertMessage.show(getActivity(), message, false);
    }

    /**
     * Starts an asynchronous fetch whose result arrives in fetchedBeneficiaryAccounts or
     * didGetCardTaggedList. Exceptions are only printed, so a failed start leaves the previous
     * rows on screen.
     */
    private void loadBeneficiaryAccounts(String transferType) {
        try {
            AccountManager accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
            AppBaseController.get().getUserSettings();
            // For OWN_BANK_CREDIT_CARD, two bank values load the card-tagged list instead, with ""
            // or "CC" as the argument. With any other bank value, that type falls through to the
            // plain beneficiary fetch.
            if (getString(R.string.verifid_bank_name).equals("JBL") && Objects.equals(mTransferType, TransferTypeConstant.OWN_BANK_CREDIT_CARD.name())) {
                accountManager.fetchGetCardTaggedListDetails(this, "");
            } else if (getString(R.string.verifid_bank_name).equals("SJIBL") && Objects.equals(mTransferType, TransferTypeConstant.OWN_BANK_CREDIT_CARD.name())) {
                accountManager.fetchGetCardTaggedListDetails(this, "CC");
            } else {
                accountManager.fetchBeneficiaryAccounts(this, transferType);
            }
        } catch (NullPointerException n) {
            n.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchedBeneficiaryAccounts(List<? extends BeneficiaryAccount> accounts) {
        try {
            // Keeps the caller's list by reference through an unchecked cast. The search box reads
            // it from now on.
            mBeneficiaryAccounts = (List<BeneficiaryAccount>) accounts;
            // A fresh adapter shows the full list even if search text is still typed in the box.
            beneficiaryAdapter = new BeneficiaryAccountListAdapter(getContext(), accounts);
            ownAccountListView.setAdapter(beneficiaryAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didGetCardTaggedList(List<? extends JBLCardList> accounts) {
        try {
            // Each card becomes a BeneficiaryAccount so the same adapter and click handling work.
            // The card's PA number is shown as the name and its hashed number is used as the
            // account number. mBeneficiaryAccounts is replaced by a new list on each callback.
            mJBLCardList = (List<JBLCardList>) accounts;
            mBeneficiaryAccounts = new ArrayList<BeneficiaryAccount>();
            // Two cards, for example, give two rows, each with only ReceiverName and ToAccountNo
            // set.
            for (int i = 0; i < accounts.size(); i++) {
                BeneficiaryAccount beneficiaryAccount = new BeneficiaryAccount();
                beneficiaryAccount.ReceiverName = accounts.get(i).getCarD_PA_NO();
                beneficiaryAccount.ToAccountNo = accounts.get(i).getHasH_CARD_NO();
                mBeneficiaryAccounts.add(beneficiaryAccount);
            }
            beneficiaryAdapter = new BeneficiaryAccountListAdapter(getContext(), mBeneficiaryAccounts);
            ownAccountListView.setAdapter(beneficiaryAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String[] receiverTypeList = {"Select Type", "Account", "Card"};
    private String[] transferTypeList = {"NPSBA2A", "NPSBA2C"};
    /**
     * Empty until one of the NPSB tabs is clicked; for NPSB, onViewCreated sets it through
     * performClick. Reloads and the returned transfer type read it for NPSB.
     */
    private String receiverType = "";
    private boolean npsbFlag = false;

    private final AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Reads the row through the parent's current adapter, so a tap on a filtered list
                // returns the row that is shown.
                BeneficiaryAccount destinationAccount = (BeneficiaryAccount) parent.getItemAtPosition(position);
                Bundle bundle = new Bundle();

// Destination account
                BankAccount account = new BankAccount(destinationAccount);
                bundle.putSerializable(TransferBundleKeys.Destination.name(), account);
                if (Objects.equals(mTransferType, TransferTypeConstant.NPSB.name())) {
                    // For NPSB the returned type is the tab's value, "NPSBA2A" or "NPSBA2C"; for
                    // every other type it is the enum name.
                    bundle.putSerializable(TransferBundleKeys.TransferType.name(), receiverType);
                } else {
                    bundle.putSerializable(TransferBundleKeys.TransferType.name(), mTransferType);
                }
                // Stored before setResult, which reads this static field to build the result
                // intent.
                DestinationAccountsActivity.bundle = bundle;
                setResult();
                // setResult has already finished the activity whenever the bundle was set, so this
                // call only repeats the finish.
                getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDelete(String beneficiaryList) {
        if (Objects.equals(mTransferType, TransferTypeConstant.NPSB.name())) {
            loadBeneficiaryAccounts(receiverType);
        } else {
            loadBeneficiaryAccounts(TransferTypeConstant.valueOf(mTransferType).getTransferForName());
        }
    }

    @Override
    public void sendOtp(String result) {
        popupVerification();
    }

    /**
     * The OTP is typed into a masked text field. Submitting an empty field sends "" to deleteItem,
     * which repeats the direct-delete step instead of confirming.
     */
    public void popupVerification() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        final EditText input = new EditText(getContext());
        input.setHint(getString(R.string.type_otp_here));
        input.setGravity(Gravity.CENTER_HORIZONTAL);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setTitle(getString(R.string.otp));
        builder.setView(input);
        // Set up the buttons
        builder.setPositiveButton(getString(R.string.submit), (dialog, which) -> {
            String verificationCode = input.getText().toString();
            // Uses the position recorded when the delete began, not one read again now.
            deleteItem(deletePosition, verificationCode);
            dialog.dismiss();
        });
        // Cancel only closes the dialog, so the delete is dropped; the stored tpin keeps its
        // value.
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            // Dismiss the dialog
        });
        builder.show();
    }

    /**
     * A masked field inside a TextInputLayout with the visibility toggle turned on, stacked in a
     * vertical LinearLayout that becomes the dialog body.
     */
    public void popupTPin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextInputLayout layout1 = new TextInputLayout(getContext());
        TextInputEditText editText = new TextInputEditText(getContext());

        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setBackgroundColor(Color.TRANSPARENT);

        layout1.setPasswordVisibilityToggleEnabled(true);
        layout1.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        editText.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout1.setGravity(Gravity.CENTER);
        layout1.addView(editText);
        layout.addView(layout1);
        builder.setView(layout);
        builder.setTitle(getString(R.string.tpin_hint));
        // Set up the buttons
        builder.setPositiveButton(getString(R.string.submit), (dialog, which) -> {
            // tpin has to be set before deleteItem, which copies it onto the account. The "" that
            // follows selects the first, direct-delete step.
            tpin = editText.getText().toString();
            deleteItem(deletePosition, "");
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            // Dismiss the dialog
        });
        builder.show();
    }

}
