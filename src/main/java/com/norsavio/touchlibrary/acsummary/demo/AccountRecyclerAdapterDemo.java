/*
 * Shows accounts as cards; when the bank name resource equals "JBL", each card also gets product
 * details and a tap-to-load balance. A card click passes that row's item to the
 * AccountClickListener. A balance tap starts an AccountManager request, toggles which account is
 * expanded and rebinds all rows. The reply reaches an inner listener that finds the row again by
 * account number, stores it in Vposition and forwards to didLoadAccountBalance or didError, which
 * change a holder from holderMap only while it still shows that row.
 */
package com.norsavio.touchlibrary.acsummary.demo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.adapters.AccountClickListener;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BalanceJsonModel;
import com.norsavio.touchlibrary.acsummary.models.BankAccRecyclerJson;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AccountRecyclerAdapterDemo extends RecyclerView.Adapter<AccountRecyclerViewHolder> implements AccountManager.OnBalanceListener {
    /**
     * Holds the account number of the one expanded row, not a position; "-1" means no row is
     * expanded.
     */
    private String selectedItemPosition = "-1";
    AccountClickListener listener;
    List<BankAccRecyclerJson> list;
    Context context;
    UserSettings userSettings;
    AccountManager accountManager;
    /**
     * Position of the row whose balance reply is being applied; each reply resolves it again
     * from the account that asked.
     */
    Integer Vposition;
    /**
     * Maps a position to the holder last bound there; a recycled holder can stay under an older
     * key, so readers compare its current adapter position before using it.
     */
    Map<Integer, AccountRecyclerViewHolder> holderMap = new HashMap<>();

    public AccountRecyclerAdapterDemo(Context context, List<BankAccRecyclerJson> list, AccountClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }
    @NonNull
    @Override
    public AccountRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccountRecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_jbl_demo, parent, false));
    }
    @Override
    public void onBindViewHolder(@NonNull AccountRecyclerViewHolder holder, int position) {
        // Recorded so a balance reply that arrives later can reach this row's views.
        holderMap.put(position, holder);

        holder.txtAccountNumber.setText(String.format("%s",list.get(position).getAccounT_NUMBER()));

        // The expanded row shows its balance area and hides the tap prompt, and every other row
        // does the reverse. Example: with selectedItemPosition "1001", only the row whose account
        // number is "1001" shows layoutAvailableBalance.
        if (Objects.equals(selectedItemPosition, getItem(holder.getAdapterPosition()).getAccounT_NUMBER())) {
            holder.layoutAvailableBalance.setVisibility(View.VISIBLE);
            holder.txtTapBalance.setVisibility(View.GONE);
        } else {
            holder.layoutAvailableBalance.setVisibility(View.GONE);
            holder.txtTapBalance.setVisibility(View.VISIBLE);
        }
        if(context.getString(R.string.verifid_bank_name).equals("JBL")) {
            holder.txtAccountType.setText(list.get(position).getProducT_NM());
            holder.txtBranchName.setText(list.get(position).getBrancH_NM());
            holder.txtProductName.setText(String.format("%s-%s", list.get(position).getProducT_ID(), list.get(position).getProducT_NM()));
        }
        holder.accounts_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the adapter position when the click happens rather than the bound
                // position, so the click follows the row if items have moved since binding.
                listener.onAccountClicked(list.get(holder.getAdapterPosition()));
            }
        });
        if(context.getString(R.string.verifid_bank_name).equals("JBL")) {

            holder.txtTapBalance.setOnClickListener(view -> {

                holder.textView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);


                userSettings = new UserSettings();
                accountManager = new AccountManager(context, AppBaseController.get().getUserSettings());
                Vposition = holder.getAdapterPosition();
                // Taken before the request, so each reply can find its own row even if a later tap
                // has overwritten Vposition in the meantime.
                final String requestedAccount = getItem(holder.getAdapterPosition()).getAccounT_NUMBER();
                accountManager.loadAccountBalance(new AccountManager.OnBalanceListener() {
                    @Override
                    public void didLoadAccountBalance(BalanceJsonModel balanceJsonModel) {
                        // positionOf gives null when the account is no longer in the list;
                        // holderMap never has a null key, so no holder is found and no row's views
                        // change.
                        Vposition = positionOf(requestedAccount);
                        AccountRecyclerAdapterDemo.this.didLoadAccountBalance(balanceJsonModel);
                    }
                    @Override
                    public void didError(String message) {
                        Vposition = positionOf(requestedAccount);
                        AccountRecyclerAdapterDemo.this.didError(message);
                    }
                }, requestedAccount,
                        getItem(holder.getAdapterPosition()).getBrancH_ID());
                // Tapping the expanded row collapses it; tapping any other row makes it the only
                // expanded one. The balance request above is sent in both cases.
                if (Objects.equals(selectedItemPosition, getItem(holder.getAdapterPosition()).getAccounT_NUMBER())) {
                    selectedItemPosition = "-1";
                } else {
                    selectedItemPosition = getItem(holder.getAdapterPosition()).getAccounT_NUMBER();

                }
                // Rebinds every row so the visibility rule in onBindViewHolder applies again to
                // both the old and the new selection.
                AccountRecyclerAdapterDemo.this.notifyDataSetChanged();

            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public BankAccRecyclerJson getItem(int i) {
        return list.get(i);
    }

    /**
     * Linear scan that returns the first index whose account number matches, so duplicate account
     * numbers resolve to the earliest row; returns null when nothing matches.
     */
    private Integer positionOf(String accountNumber) {
        for (int i = 0; i < list.size(); i++) {
            if (Objects.equals(list.get(i).getAccounT_NUMBER(), accountNumber)) {
                return i;
            }
        }
        return null;
    }
    @Override
    public void didLoadAccountBalance(BalanceJsonModel balanceJsonModel) {
        Log.d("test data",balanceJsonModel.getAVAILABLE_BALANCE());
        AccountRecyclerViewHolder holder = holderMap.get(Vposition);
        // Drops the reply when no holder is recorded or the holder has been rebound to another
        // position, so a balance never appears on another account's card.
        if (holder == null || holder.getAdapterPosition() != Vposition) {
            return;
        }
        holder.progressBar.setVisibility(View.GONE);
        holder.textView.setVisibility(View.GONE);
        if (holder.progressBar.getVisibility() == View.GONE && holder.textView.getVisibility() == View.GONE) {

            holder.txtAvailableBalance.setVisibility(View.VISIBLE);
            holder.txtCurrency.setVisibility(View.VISIBLE);
            holder.txtAvailableBalance.setText(balanceJsonModel.getAVAILABLE_BALANCE());
            holder.txtCurrency.setText(balanceJsonModel.getCURRENCY_NM());

        }

    }
    @Override
    public void didError(String message) {
        AccountRecyclerViewHolder holder = holderMap.get(Vposition);

        // Uses the same guard as the success path; the alert below is shown even when the row is
        // gone.
        if (holder != null && holder.getAdapterPosition() == Vposition) {
            holder.textView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }

        AlertMessage.show(context, message, false);

    }
}
