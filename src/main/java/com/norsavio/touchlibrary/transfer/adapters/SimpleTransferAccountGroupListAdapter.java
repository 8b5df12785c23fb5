/*
 * Renders a mixed list of section headers and bank accounts. A section row shows its text followed
 * by a product name looked up in the supplied map; an account row shows title, number, balance,
 * branch and currency. Rows of either kind are inflated fresh on each call, so a recycled view is
 * not rebound with the other kind's layout. Section rows are reported as disabled so the list does
 * not treat them as selectable.
 */
package com.norsavio.touchlibrary.transfer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.commons.models.Itemable;
import com.norsavio.touchlibrary.commons.models.SectionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SimpleTransferAccountGroupListAdapter extends ArrayAdapter<Itemable> {
    private final LayoutInflater vi;
    /**
     * Maps a section's toString() text to the product name shown after it in that section's
     * header.
     */
    private final HashMap<String, String> mbankProducts;

    @SuppressWarnings("unchecked")
    public SimpleTransferAccountGroupListAdapter(Context context, List<? extends Itemable> items,
                                         HashMap<String, String> bankProducts) {
        super(context, 0, (List<Itemable>) items);
        mbankProducts = bankProducts;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers cannot be selected. getItem must return a non-null item here, since isSection is
        // called on it directly.
        return !getItem(position).isSection();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder = null;

        final Itemable listItem = getItem(position);

        // A null item leaves v as the passed convertView, which may itself be null.
        if (listItem != null) {

            if (listItem.isSection()) {
                SectionItem section = (SectionItem) listItem;
                v = vi.inflate(R.layout.transaction_source_list_item_section, null);

                v.setOnClickListener(null);
                v.setOnLongClickListener(null);
                v.setLongClickable(false);

                final TextView sectionTextView = (TextView) v.findViewById(R.id.list_item_section_text);
                // HashMap.get returns null for an absent key, and string concatenation prints that
                // as the word null.
                sectionTextView.setText(section.toString() + ": " + mbankProducts.get(section.toString()));
            } else {
                final BankAccount bankAccount = (BankAccount) listItem;
                v = vi.inflate(R.layout.transfer_source_account_item, null);

                holder = new ViewHolder();

                holder.txtAccountTitle = (TextView) v.findViewById(R.id.txtAccountTitle);
                holder.txtAccountNumber = (TextView) v.findViewById(R.id.txtAccountNumber);
                holder.txtAvailableBalance = (TextView) v.findViewById(R.id.txtAvailableBalance);
                holder.txtBranchName = (TextView) v.findViewById(R.id.txtBranchName);
                holder.txtCurrency = (TextView) v.findViewById(R.id.txtCurrency);


                v.setTag(holder);


                holder.txtAccountTitle.setText(bankAccount.accountTitle());

                // The verifid_bank_name resource sets the number format. For CitizensBank or JBL
                // the bare account number is shown; otherwise the branch ID is prepended, so
                // branch 012 and account 3456 display as 0123456.
                if(getContext().getString(R.string.verifid_bank_name).equals("CitizensBank")){
                    holder.txtAccountNumber.setText(bankAccount.accountNo());
                }
                else if (getContext().getString(R.string.verifid_bank_name).equals("JBL")){
                    holder.txtAccountNumber.setText(bankAccount.accountNo());
                }
                else{
                    holder.txtAccountNumber.setText(bankAccount.branchId()+bankAccount.accountNo());
                }

                // Formats to two decimal places in the default locale, so 1500.5 becomes 1500.50.
                String availBal = String.format("%.2f", bankAccount.availableBalance());
                holder.txtAvailableBalance.setText(availBal);
                holder.txtBranchName.setText(bankAccount.branchName());
                holder.txtCurrency.setText(bankAccount.currency());


            }

        }

        return v;
    }

    private class ViewHolder {
        TextView txtAccountTitle, txtAccountNumber, txtAvailableBalance, txtBranchName, txtCurrency;
    }
}
