/*
 * Lets the user pick one of the cached bank accounts and fetch that account's recent transactions,
 * listing at most twenty of them. onViewCreated wires the views, reads the access token and fills
 * the spinner from the shared account list behind a prompt row. Picking an item stores the account
 * number and branch ID in fields. The button's click handler checks those fields, then
 * callMiniStatementApi sends them with a bearer token. The asynchronous callback puts the capped
 * result list into a new StatementAdapter on the recycler view, and didFetchBankAccounts can
 * replace the spinner's contents with a fetched list.
 */
package com.norsavio.touchlibrary.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccRecyclerJson;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.apioptimization.AccountListSpinnerAdapterOptimization;
import com.norsavio.touchlibrary.apioptimization.GlobalDataHolder;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.networks.retrofit.ApiClient;
import com.norsavio.touchlibrary.networks.retrofit.ApiInterface;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.settings.adapters.StatementAdapter;
import com.norsavio.touchlibrary.settings.models.MiniStatementListResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MiniStatementForAccountFragment extends Fragment implements AccountManager.OnAccountListListener{

    private Spinner sourceAccountSpinnerView;
    private Button showStatementSubmitButton;
    private RecyclerView recyclerView;
    /**
     * Last item taken from the spinner; only its account number and branch ID are used afterwards.
     */
    private BankAccRecyclerJson selectedBankAccount;
    /**
     * Read once per view in onViewCreated and sent unchanged with every statement request made
     * from this view.
     */
    private String accessToken = "";
    private StatementAdapter adapter;

    ProgressBar progressBar;
    /**
     * An empty string means no account has been picked yet, and the click handler blocks the
     * request in that case.
     */
    private String bankAccountNo = "";
    /**
     * Sent together with bankAccountNo; both are set in the same step when an item is picked.
     */
    private String branchID = "";
    private ApiInterface apiInterface;
    private LinearLayout miniStatementAccountRootLayout;

    public MiniStatementForAccountFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mini_statement_for_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sourceAccountSpinnerView = view.findViewById(R.id.sourceAccountSpinnerView);
        showStatementSubmitButton = view.findViewById(R.id.showStatementSubmitButton);
        recyclerView = view.findViewById(R.id.miniStatementListView);
        progressBar = view.findViewById(R.id.progressBar);
        miniStatementAccountRootLayout = view.findViewById(R.id.miniStatementAccountRootLayout);


        // The client and token are fetched once each time the view is created, and every later
        // request reuses them.
        apiInterface = ApiClient.getClient();
        accessToken = AppBaseController.get().getUserSettings().access_token;


        // Tells the RecyclerView that changes to the adapter's contents do not change its own
        // size.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        List<BankAccRecyclerJson> accountList = GlobalDataHolder.INSTANCE.getAccountList();
        // With no cached list the spinner gets no adapter, so nothing can be picked and the button
        // only ever shows the Snackbar.
        if (accountList != null) {
            AccountListSpinnerAdapterOptimization accountListAdapter = new AccountListSpinnerAdapterOptimization(requireContext(), accountList);
            // The account adapter is wrapped together with the select_bank_account prompt text.
            NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(requireContext(), accountListAdapter, getString(R.string.select_bank_account));
            sourceAccountSpinnerView.setAdapter(nothingSelectedSpinnerAdapter);
        }

        sourceAccountSpinnerView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // If the selected item is null or not a BankAccRecyclerJson, the cast or the
                    // field read throws, and the catch leaves bankAccountNo and branchID at their
                    // earlier values.
                    selectedBankAccount = (BankAccRecyclerJson) parent.getSelectedItem();
                    bankAccountNo = selectedBankAccount.accounT_NUMBER;
                    branchID = selectedBankAccount.brancH_ID;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Clearing the selection does not reset the stored account number or branch ID.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        showStatementSubmitButton.setOnClickListener(v -> {
            // Stops here before any network call or progress bar change, so an unselected account
            // never reaches callMiniStatementApi.
            if (bankAccountNo.equals("")) {
                Snackbar.make(miniStatementAccountRootLayout, "Select Bank Account", Snackbar.LENGTH_LONG).show();
                return;
            }
            callMiniStatementApi();
        });

    }

    /**
     * Sends the request asynchronously. The progress bar shown here is hidden again in every
     * callback path except a successful response with a null body or no result (a refusal such
     * as an expired session).
     */
    private void callMiniStatementApi() {

        // Shown before the call is queued and hidden only from inside the callbacks.
        progressBar.setVisibility(View.VISIBLE);

        // The token is sent as a Bearer authorization value, followed by branch ID and account
        // number in that order.
        Call<MiniStatementListResponse> call = apiInterface.lastNumberofTransactions("Bearer " + accessToken,
                branchID, bankAccountNo);
        call.enqueue(new Callback<MiniStatementListResponse>() {
            @Override
            public void onResponse(Call<MiniStatementListResponse> call, Response<MiniStatementListResponse> response) {
                // Drops the response once the fragment is detached, because requireContext and the
                // views below would no longer be usable.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    MiniStatementListResponse miniStatementListResponse = response.body();
                    if (miniStatementListResponse != null && miniStatementListResponse.getResult() != null) {
                        // Show at most the first 20 transactions
                        List<MiniStatementListResponse.Result> results = new ArrayList<>();
                        // Copies at most 20 results. For example, 35 results give 20 rows and 7
                        // results give 7 rows.
                        for (int i = 0; i < Math.min(miniStatementListResponse.getResult().size(), 20); i++) {
                            results.add(miniStatementListResponse.getResult().get(i));
                        }

                        // Each successful response builds a new adapter, replacing the rows shown
                        // by any earlier request.
                        adapter = new StatementAdapter(requireContext(), results);
                        recyclerView.setAdapter(adapter);
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    // A non-2xx HTTP status ends up here, and the user sees a short retry message.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(requireContext(), "Try again later", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<MiniStatementListResponse> call, Throwable t) {
                // Reached on network errors or when the body cannot be converted, and guarded the
                // same way as onResponse.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(requireContext(), "Try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccounts, AccountTypeKeys accountTypeKeys) {
        // Builds the spinner from generic BankAccount items and replaces whatever adapter
        // onViewCreated set from the cached list.
        AccountListSpinnerAdapter accountListAdapter = new AccountListSpinnerAdapter(requireContext(), (List<BankAccount>) bankAccounts);
        NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(requireContext(), accountListAdapter, getString(R.string.select_bank_account));
        sourceAccountSpinnerView.setAdapter(nothingSelectedSpinnerAdapter);
    }

    /**
     * Errors are ignored, so the spinner keeps its current adapter.
     */
    @Override
    public void didError(String error) {

    }
}
