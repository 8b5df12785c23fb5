/*
 * Lists bank accounts in a RecyclerView, choosing the row layout and the fields shown by the
 * verifid_bank_name string resource. For one bank name, the one with the
 * list_accounts_recycler_jbl layout, the balance is hidden behind a tap label and fetched on
 * demand through AccountManager; the tap handler is installed only for that name. A tap on the
 * label shows a spinner, starts a balance request, toggles which account is expanded and redraws
 * every row. The reply reaches didLoadAccountBalance or didError, which find the row's holder in
 * holderMap under Vposition. A tap on the card itself passes the row's account to the
 * AccountClickListener.
 */
package com.norsavio.touchlibrary.acsummary.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BalanceJsonModel;
import com.norsavio.touchlibrary.acsummary.models.BankAccRecyclerJson;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AccountRecyclerAdapter extends RecyclerView.Adapter<AccountRecyclerViewHolder> implements AccountManager.OnBalanceListener{
    Context context;
    List< BankAccRecyclerJson > list;
    AccountClickListener listener;
    /**
     * Account number of the row whose balance area is expanded, or "-1" when none; it holds no
     * position, and only one account can be expanded at a time.
     */
    private String selectedItemPosition = "-1";
    UserSettings userSettings ;
    AccountManager accountManager;
    /**
     * Latest holder bound at each adapter position, filled on every bind so balance replies can
     * reach their row; a recycled holder can stay listed under an old position.
     */
    Map< Integer, AccountRecyclerViewHolder > holderMap = new HashMap<>();
    /**
     * Position of the row whose balance reply is being shown; each reply sets it to the row that
     * was tapped for it.
     */
    Integer Vposition;

    public AccountRecyclerAdapter(Context context, List< BankAccRecyclerJson > list, AccountClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AccountRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is ignored, so every row uses the same layout: the tap-balance bank gets its
        // own, and all other banks share list_accounts_recycler.
        if(context.getString(R.string.verifid_bank_name).equals("JBL")){
            return new AccountRecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.list_accounts_recycler_jbl, parent, false));
        }else {
            return new AccountRecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.list_accounts_recycler, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final AccountRecyclerViewHolder holder, final int position) {
        holderMap.put(position, holder);

        if(context.getString(R.string.verifid_bank_name).equals("JBL")){
            holder.txtAccountNumber.setText(String.format("%s",list.get(position).getAccounT_NUMBER()));

        }else if (context.getString(R.string.verifid_bank_name).equals("CitizensBank")){
            // This bank shows the bare number together with balance, branch and product.
            holder.txtAccountNumber.setText(String.format("%s", this.list.get(position).getAccounT_NUMBER()));
            holder.txtAvailableBalance.setText(this.list.get(position).getOutstandinG_BAL_LCY());
            holder.txtBranchName.setText(this.list.get(position).getBrancH_NM());
            holder.txtProductName.setText(this.list.get(position).getProducT_NM());
       }else  if (context.getString(R.string.verifid_bank_name).equals("FSIBL")||
               context.getString(R.string.verifid_bank_name).equals("RAKUB")||
               context.getString(R.string.verifid_bank_name).equals("SEBL")||
               context.getString(R.string.verifid_bank_name).equals("SFIL")||
               AppBaseController.get().isThisUtbl()||
               context.getString(R.string.verifid_bank_name).equals("LEADS")||
               context.getString(R.string.verifid_bank_name).equals("SJIBL")) {
           // Branch ID and account number are joined with no separator, e.g. branch "0012" and
           // account "3456" show as "00123456".
           holder.txtAccountNumber.setText(String.format("%s%s", this.list.get(position).getBrancH_ID(), this.list.get(position).getAccounT_NUMBER()));
           holder.txtAvailableBalance.setText(this.list.get(position).getOutstandinG_BAL_LCY());
           holder.txtBranchName.setText(this.list.get(position).getBrancH_NM());
           holder.txtProductName.setText(this.list.get(position).getProducT_NM());
       }else{
           // Any other bank name gets only the joined number; the balance, branch and product
           // views keep their layout text.
           holder.txtAccountNumber.setText(String.format("%s%s", this.list.get(position).getBrancH_ID(), this.list.get(position).getAccounT_NUMBER()));
      }


        // Expanded rows show the balance area instead of the tap label. Collapsed rows get the tap
        // label back only for the tap-balance bank, the only one whose handler ever stores an
        // account number here.
        if(Objects.equals(selectedItemPosition, this.getItem(holder.getAdapterPosition()).getAccounT_NUMBER())){
            holder.layoutAvailableBalance.setVisibility(View.VISIBLE);
            holder.txtTapBalance.setVisibility(View.GONE);
        }else if (context.getString(R.string.verifid_bank_name).equals("JBL")){
            holder.txtTapBalance.setVisibility(View.VISIBLE);
            holder.txtTapBalance.setText(context.getString(R.string.tap_for_balance));
            holder.layoutAvailableBalance.setVisibility(View.GONE);
        }

        if(context.getString(R.string.verifid_bank_name).equals("JBL")){
            holder.txtAccountType.setText(list.get(position).getProducT_NM());
            holder.txtBranchName.setText(this.list.get(position).getBrancH_NM());
            // The product shows as ID and name joined by a dash, e.g. ID "12" and name "Savings"
            // give "12-Savings".
            holder.txtProductName.setText(String.format("%s-%s",this.list.get(position).getProducT_ID(),this.list.get(position).getProducT_NM()));
        }

        // Each bind replaces the old click listener; it reads getAdapterPosition at click time, so
        // a moved row still reports its current account.
        holder.accounts_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAccountClicked(list.get(holder.getAdapterPosition()));
            }
        });

        if(context.getString(R.string.verifid_bank_name).equals("JBL")){

        holder.txtTapBalance.setOnClickListener(view -> {

            holder.textView.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.txtAvailableBalance.setVisibility(View.GONE);
            holder.txtCurrency.setVisibility(View.GONE);

            userSettings = new UserSettings();
            // A new AccountManager is made on each tap; each reply sets Vposition to the row
            // tapped for it, so the callback finds that row.
            accountManager = new AccountManager(context, AppBaseController.get().getUserSettings());
            final int tappedPosition = holder.getAdapterPosition();

            // The request carries the tapped row's account number and branch ID; the wrapper
            // records the tapped position in Vposition before passing the reply to this adapter's
            // own handlers.
            accountManager.loadAccountBalance(new AccountManager.OnBalanceListener() {
                        @Override
                        public void didLoadAccountBalance(BalanceJsonModel accountBalance) {
                            Vposition = tappedPosition;
                            AccountRecyclerAdapter.this.didLoadAccountBalance(accountBalance);
                        }

                        @Override
                        public void didError(String errorMessage) {
                            Vposition = tappedPosition;
                            AccountRecyclerAdapter.this.didError(errorMessage);
                        }
                    },
                    getItem(holder.getAdapterPosition()).getAccounT_NUMBER(),
                    getItem(holder.getAdapterPosition()).getBrancH_ID());
            // Tapping the expanded row collapses it to "-1"; tapping any other row makes that row
            // the expanded one, which collapses the previous row.
            if (Objects.equals(selectedItemPosition,getItem(holder.getAdapterPosition()).getAccounT_NUMBER())){
                selectedItemPosition="-1";
            }
            else{
                selectedItemPosition = getItem(holder.getAdapterPosition()).getAccounT_NUMBER();
            }

            // Full redraw so every row re-runs the expanded check in onBindViewHolder with the new
            // selection; this happens before the reply arrives, while the spinner is still shown.
            notifyDataSetChanged();
        });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an out-of-range position, including the -1 that
     * getAdapterPosition gives for a row no longer in the adapter.
     */
    public BankAccRecyclerJson getItem(int position) {
        return list.get(position);
    }

    @Override
    public void didLoadAccountBalance(BalanceJsonModel accountBalance) {
        // Uses the position tapped for this reply; a holder since rebound to another row (the
        // list scrolled) is left alone.
        AccountRecyclerViewHolder holder = holderMap.get(Vposition);
        if(holder!=null && holder.getAdapterPosition()==Vposition){

            // Everything is hidden and cleared first, so a null reply leaves the balance area
            // empty and hidden.
            holder.progressBar.setVisibility(View.GONE);
            holder.textView.setVisibility(View.GONE);
            holder.layoutAvailableBalance.setVisibility(View.GONE);
            holder.txtAvailableBalance.setText("");
            holder.txtCurrency.setText("");


            if( accountBalance!= null){
                // Log.d with a null message throws, so a null available balance is logged as "null".
                Log.d("balance", String.valueOf(accountBalance.getAVAILABLE_BALANCE()));

                if(holder.progressBar.getVisibility()==View.GONE && holder.textView.getVisibility()==View.GONE ) {
                    holder.layoutAvailableBalance.setVisibility(View.VISIBLE);
                    holder.txtAvailableBalance.setVisibility(View.VISIBLE);
                    holder.txtCurrency.setVisibility(View.VISIBLE);
                    // Balance and currency name are shown exactly as the reply gives them, with no
                    // formatting.
                    holder.txtAvailableBalance.setText( accountBalance.getAVAILABLE_BALANCE() );
                    holder.txtCurrency.setText( accountBalance.getCURRENCY_NM() );
                }

            }
        }
    }

    /**
     * Resets the tapped row to its tap label, collapsed, so its balance can be asked for again,
     * and shows the server message in an alert.
     */
    @Override
    public void didError(String errorMessage) {

        // The holder is used without a null check, so Vposition must have a holder in holderMap
        // when an error arrives.
        AccountRecyclerViewHolder holder = holderMap.get(Vposition);
        holder.textView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.txtAvailableBalance.setVisibility(View.GONE);
        holder.txtCurrency.setVisibility(View.GONE);
        holder.layoutAvailableBalance.setVisibility(View.GONE);
        holder.txtTapBalance.setVisibility(View.VISIBLE);
        // Clears the selection only if the failed row is still the expanded one, so a newer
        // selection on another row is kept.
        if (Objects.equals(selectedItemPosition, getItem(Vposition).getAccounT_NUMBER())) {
            selectedItemPosition = "-1";
        }
        AlertMessage.show(context, errorMessage, false);
    }
}
