/*
 * Binds a list of BankAccRecyclerJson accounts to card rows and forwards row taps to an
 * AccountClickListener. The bank-name string resource picks both the row layout and which fields
 * are filled: the account number alone, the number with balance, branch and product, or the branch
 * id prefixed to the number. For one bank value each row has a tap-to-show-balance prompt.
 * selectedItemPosition holds the account number of the single row whose balance is open, and
 * toggling it redraws the whole list.
 */
package com.norsavio.touchlibrary.request.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.adapters.AccountClickListener;
import com.norsavio.touchlibrary.acsummary.models.BankAccRecyclerJson;
import com.norsavio.touchlibrary.utils.UIUtility;

import java.util.List;
import java.util.Objects;

public class AccountListRecyclerAdapter extends RecyclerView.Adapter<AccountRecyclerViewHolder> {

    Context context;
    List<BankAccRecyclerJson> list;
    AccountClickListener listener;
    /**
     * Account number of the expanded row, or "-1" when no row is expanded; matching on account
     * number keeps the open state tied to an account rather than a row slot.
     */
    private String selectedItemPosition = "-1";

    public AccountListRecyclerAdapter(Context context, List<BankAccRecyclerJson> list, AccountClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AccountRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One bank value gets its own row layout; all other values share the standard one.
        if (context.getString(R.string.verifid_bank_name).equals("JBL")) {
            return new AccountRecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.list_closure_accounts_recycler_jbl, parent, false));
        }

        return new AccountRecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.list_closure_accounts_recycler, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull AccountRecyclerViewHolder holder, int position) {
        if (context.getString(R.string.verifid_bank_name).equals("JBL")) {
            holder.txtAccountNumber.setText(String.format("%s", list.get(position).getAccounT_NUMBER()));
        } else if (context.getString(R.string.verifid_bank_name).equals("CitizensBank")) {
            holder.txtAccountNumber.setText(String.format("%s", list.get(position).getAccounT_NUMBER()));
            holder.txtAvailableBalance.setText(list.get(position).getOutstandinG_BAL_LCY());
            holder.txtBranchName.setText(list.get(position).getBrancH_NM());
            holder.txtProductName.setText(list.get(position).getProducT_NM());

        } else if (context.getString(R.string.verifid_bank_name).equals("FSIBL") ||
                context.getString(R.string.verifid_bank_name).equals("RAKUB") ||
                context.getString(R.string.verifid_bank_name).equals("SEBL") ||
                AppBaseController.get().isThisUtbl() ||
                context.getString(R.string.verifid_bank_name).equals("LEADS")) {

            // In this branch and the final fallback, the shown number is the branch id followed
            // directly by the account number, e.g. branch "012" and account "3456" display as
            // "0123456".
            holder.txtAccountNumber.setText(String.format("%s%s", list.get(position).getBrancH_ID(), list.get(position).getAccounT_NUMBER()));
            holder.txtAvailableBalance.setText(list.get(position).getOutstandinG_BAL_LCY());
            holder.txtBranchName.setText(list.get(position).getBrancH_NM());
            holder.txtProductName.setText(list.get(position).getProducT_NM());

        } else {
            holder.txtAccountNumber.setText(String.format("%s%s", list.get(position).getBrancH_ID(), list.get(position).getAccounT_NUMBER()));

        }

        // When this row's account is the selected one, the raw balance set above is overwritten
        // with the UIUtility-formatted value, the currency is shown and the tap prompt is hidden.
        if (Objects.equals(selectedItemPosition, getItem(holder.getAdapterPosition()).getAccounT_NUMBER())) {
            /* if item is selected */
            holder.layoutAvailableBalance.setVisibility(View.VISIBLE);
            holder.txtAvailableBalance.setText(UIUtility.getFormattedNumber(list.get(position).getOutstandinG_BAL_LCY()));
            holder.txtCurrency.setText(list.get(position).getCurrencY_NM());

            holder.txtTapBalance.setVisibility(View.GONE);
        } else {
            /* if item is not selected */
            if (context.getString(R.string.verifid_bank_name).equals("JBL")) {
                // Only this bank value collapses unselected rows; for the others the unselected
                // case changes nothing.
                holder.txtTapBalance.setVisibility(View.VISIBLE);
                holder.txtTapBalance.setText(context.getString(R.string.tap_for_balance));
                holder.layoutAvailableBalance.setVisibility(View.GONE);
            }

        }

        if (context.getString(R.string.verifid_bank_name).equals("JBL")) {
            holder.txtAccountType.setText(list.get(position).getProducT_NM());
            holder.txtBranchName.setText(list.get(position).getBrancH_NM());
            holder.txtProductName.setText(String.format("%s-%s", list.get(position).getProducT_ID(), list.get(position).getProducT_NM()));

        }

        // The handler reads the holder's adapter position at tap time instead of the bound
        // position, so the listener receives the item currently shown in that row.
        holder.accounts_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAccountClicked(list.get(holder.getAdapterPosition()));
            }
        });

        if (context.getString(R.string.verifid_bank_name).equals("JBL")) {
            // Tapping an open row's prompt resets the selection to "-1"; tapping another row
            // stores its account number, which closes the previous one because only one number is
            // kept. notifyDataSetChanged then rebinds every row so both rows redraw.
            holder.txtTapBalance.setOnClickListener(view -> {

                /* define clicked item position */
                if (Objects.equals(selectedItemPosition, getItem(holder.getAdapterPosition()).getAccounT_NUMBER())) {
                    selectedItemPosition = "-1";
                } else {
                    selectedItemPosition = getItem(holder.getAdapterPosition()).getAccounT_NUMBER();
                }

                notifyDataSetChanged();
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Reads the list directly; a position outside the list throws IndexOutOfBoundsException.
     */
    public BankAccRecyclerJson getItem(int position) {
        return list.get(position);
    }

}
