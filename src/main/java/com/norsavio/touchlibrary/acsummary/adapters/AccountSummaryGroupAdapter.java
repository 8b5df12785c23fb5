/*
 * Shows a flat list that mixes section headers with bank-account entries. Each item's isSection()
 * picks the row. A header is cast to SectionItem and shows its toString text, with its click and
 * long-click handlers cleared. Any other item is cast to BankAccount and shows its number, branch,
 * currency and balance. A new view is inflated on every call instead of reusing convertView, so a
 * header never reuses an entry's layout, or the other way round.
 */
package com.norsavio.touchlibrary.acsummary.adapters;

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

public class AccountSummaryGroupAdapter extends ArrayAdapter<Itemable> {

    private final LayoutInflater vi;

    public AccountSummaryGroupAdapter(Context context, ArrayList<Itemable> items) {
        // Resource id 0 is passed because getView builds every row itself.
        super(context, 0, items);
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        final Itemable i = getItem(position);
        // A null item returns convertView as given, which may itself be null.
        if (i != null) {
            if (i.isSection()) {
                SectionItem si = (SectionItem)i;
                v = vi.inflate(R.layout.account_summary_list_item_section, null);

                v.setOnClickListener(null);
                v.setOnLongClickListener(null);
                v.setLongClickable(false);

                TextView sectionView = v.findViewById(R.id.list_item_section_text);
                sectionView.setText(si.toString());
            } else {
                // Every non-section item must be a BankAccount, or the cast throws
                // ClassCastException.
                BankAccount bac = (BankAccount)i;
                v = vi.inflate(R.layout.account_summary_list_item_entry, null);

                TextView accountNoTextView = v.findViewById(R.id.txtAccountNumber);
                TextView branchNamelTextView = v.findViewById(R.id.txtBranchName);
                TextView currencyTextView = v.findViewById(R.id.txtCurrency);
                TextView availableBalanceTextView = v.findViewById(R.id.txtAvailableBalance);

                if (accountNoTextView != null) {
                    accountNoTextView.setText(bac.accountNo());
                }

                if (branchNamelTextView != null) {
                    branchNamelTextView.setText(bac.branchName());
                }

                if (currencyTextView != null) {
                    currencyTextView.setText(bac.currency());
                }

                if (availableBalanceTextView != null) {
                    // Two decimals in the default locale, e.g. 1234.5 shows as "1234.50".
                    availableBalanceTextView.setText(String.format("%.2f", bac.availableBalance()));
                }
            }
        }
        return v;
    }

}
