/*
 * Lists the customer's own receivable accounts as a destination for a transfer, leaving out the
 * source account passed in the host's intent. onCreateView asks AccountManager for the account
 * groups. didFetchBankAccounts flattens them into section headers and accounts for the ListView. A
 * tap stores the chosen account, with type OWN_AC, in DestinationAccountsActivity's static bundle.
 * setResult then returns that bundle as the activity result and closes the activity.
 */
package com.norsavio.touchlibrary.transfer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.commons.models.Itemable;
import com.norsavio.touchlibrary.commons.models.SectionItem;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.transfer.adapters.SimpleTransferAccountGroupListAdapter;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DestinationOwnAccountsFragmentTab extends Fragment implements AccountManager.OnAccountGroupListListener {
    private ListView ownAccountListView;
    private AccountManager tpManager;
    private static int oldSelectedIndex;
    private static boolean isAccountSelected = false;
    private ArrayList<Itemable> itemables;
    private BankAccount mSourceAccount;
    /**
     * Reads the source account from the host activity's intent so that it can be left out of the
     * list later.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mSourceAccount = (BankAccount) getActivity().getIntent().getSerializableExtra(TransferBundleKeys.Source.name());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.transfer_source_account_list_fragment, container, false);

        Toolbar toolbar = root.findViewById(R.id.custom_action_bar);
        // The custom toolbar is set up as the action bar only when the bank-name string resource
        // is "JBL".
        if (getString(R.string.verifid_bank_name).equals("JBL")) {

            toolbar.setVisibility(View.VISIBLE);
            AppCompatActivity  activity = (AppCompatActivity) getActivity() ;
            activity.setSupportActionBar(toolbar) ;


            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
                supportActionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Beneficiary</font>"));
                supportActionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
                supportActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));

            }
        }

        ownAccountListView = (ListView) root.findViewById(R.id.ownAccountListView);
        ownAccountListView.setOnItemClickListener(listClickListner);
        try {


            AppBaseController bController = AppBaseController.get();

            tpManager = new AccountManager(getActivity(), bController.getUserSettings());

            UserSettings settings = bController.getUserSettings();

            // Fetches the Receivables group for the current customer. The answer arrives later in
            // didFetchBankAccounts or didError, so until then itemables stays null and the list is
            // empty.
            tpManager.fetchBankAccountsByGroup(this, settings.customerId, AccountTypeKeys.Receivables);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        ownAccountListView.setSelected(true);

        return root;
    }

    private final AdapterView.OnItemClickListener listClickListner = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap before the data arrives, or on a section header (which is not a BankAccount),
            // throws here. The exception is caught and printed, so nothing is returned.
            try {
                Bundle bundle = new Bundle();

                BankAccount bankAccount =  (BankAccount) itemables.get(position);

                bundle.putSerializable(TransferBundleKeys.Destination.name(), bankAccount);
                // Always tagged OWN_AC, even when the activity was opened with JBL_TO_JBL.
                bundle.putSerializable(TransferBundleKeys.TransferType.name(), TransferTypeConstant.OWN_AC);

                DestinationAccountsActivity.bundle = bundle;
                setResult();
            }

            catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    SimpleTransferAccountGroupListAdapter sourceAccountListAdapter;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        else
        if(item.getItemId() == R.id.menu_item_done) {
            setResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setResult() {
        // With no stored choice, the method does nothing and the activity stays open.
        if (DestinationAccountsActivity.bundle != null) {
            Intent intent = new Intent();
            intent.putExtras(DestinationAccountsActivity.bundle);

            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
    @Override
    public void didError(String err) {
        AlertMessage.show(getActivity(), err, false);
    }

    @Override
    public void didFetchBankAccounts(HashMap<String, List<BankAccount>> result, AccountTypeKeys accountGroup) {
        try {
            itemables = new ArrayList<>();
            for (String groupName: result.keySet()) {
                itemables.add(new SectionItem(groupName));
                List<BankAccount> bankProducts =  result.get(groupName);

                for (BankAccount ba : bankProducts) {
                    // Relies on BankAccount.equals to match the source account, and only an equal
                    // account is skipped.
                    if(mSourceAccount != null && mSourceAccount.equals(ba)) {
                        continue;
                    }
                    itemables.add(ba);
                }
            }

            // The adapter also gets the manager's bank products along with the flat list, and list
            // positions map straight to itemables indices for the click handler.
            sourceAccountListAdapter = new SimpleTransferAccountGroupListAdapter(getActivity(), itemables, tpManager.getBankProducts());

            ownAccountListView.setAdapter(sourceAccountListAdapter);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
