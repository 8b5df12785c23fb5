/*
 * Groups bank accounts under headers in an ExpandableListView. The constructor copies the map's
 * keys once and sorts them, so group positions follow that sorted order, while each group's
 * children are looked up in the map on every call. A header reads as its key, then ": ", then the
 * product name from bankProducts. Children show the account number, branch, currency and a
 * two-decimal balance; two bank names show the bare number, and all others prefix the branch ID.
 * For one bank name, each header drawn also expands its group and hides the expand icon.
 */
package com.norsavio.touchlibrary.acsummary.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AccountsExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context _context;
    private final List<String> _listDataHeader; // header titles
    /**
     * Children per header key; the caller's map is kept, not copied, so every header key must keep
     * a list here.
     */
    private final HashMap<String, List<BankAccount>> _listDataChild;
    /**
     * Product name per header key; a missing key shows as "null" in the header.
     */
    private final HashMap<String, String> bankProducts;

    public AccountsExpandableListAdapter(Context context, HashMap<String, List<BankAccount>> listChildData, HashMap<String, String> bankProducts) {
        this._context = context;
        // Natural String order, case-sensitive, so "Savings" and "Current" become ["Current",
        // "Savings"] and uppercase keys sort before lowercase; keys added to the map later get no
        // group.
        this._listDataHeader = new ArrayList<>(listChildData.keySet());
        Collections.sort(this._listDataHeader);
        this._listDataChild = listChildData;
        this.bankProducts = bankProducts;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Goes from header key to child list to index; a key with no list throws
        // NullPointerException.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final BankAccount bac = (BankAccount) getChild(groupPosition, childPosition);
        // Inflates only when no reusable view is given, so child rows share one layout.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.account_summary_list_item_entry, null);
        }
        TextView accountNoTextView = convertView.findViewById(R.id.txtAccountNumber);
        TextView branchNamelTextView = convertView.findViewById(R.id.txtBranchName);
        TextView currencyTextView = convertView.findViewById(R.id.txtCurrency);
        TextView availableBalanceTextView = convertView.findViewById(R.id.txtAvailableBalance);
        if (accountNoTextView != null) {
            // Example: branch "0012" and account "3456" show as "3456" for these two bank names
            // and as "00123456" for all others.
            if(this._context.getString(R.string.verifid_bank_name).equals("CitizensBank")||this._context.getString(R.string.verifid_bank_name).equals("JBL")){
                accountNoTextView.setText(String.format("%s", bac.accountNo()));
            }else{
                accountNoTextView.setText(String.format("%s%s", bac.branchId(), bac.accountNo()));
            }
        }
        if (branchNamelTextView != null) {
            branchNamelTextView.setText(bac.branchName());
        }

        if (currencyTextView != null) {
            currencyTextView.setText(bac.currency());
        }

        if (availableBalanceTextView != null) {
            availableBalanceTextView.setText(String.format("%.2f", bac.availableBalance()));
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        String name = this._listDataHeader.get(groupPosition);
        // String concatenation turns a missing product into "null", e.g. key "SB" with no product
        // gives "SB: null".
        String prod = bankProducts.get(name);
        return name + ": " + prod;
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.account_summry_list_group_section, null);
        }
        ImageView imgView = convertView.findViewById(R.id.expandOrCollapseImageView);
        // Calling expandGroup on each draw keeps these groups open, and hiding the icon leaves no
        // toggle; parent is cast on the assumption that it is an ExpandableListView.
        if(this._context.getString(R.string.verifid_bank_name).equals("RAKUB")){
            ((ExpandableListView) parent).expandGroup(groupPosition);
            imgView.setVisibility(View.GONE);
        }

        TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        // The icon is set even when hidden; shrink marks an open group and expand a closed one.
        if(isExpanded)
            imgView.setImageResource(R.drawable.shrink);
        else
            imgView.setImageResource(R.drawable.expand);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change when the data changes, so they are not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets ExpandableListView deliver child clicks.
        return true;
    }
}
