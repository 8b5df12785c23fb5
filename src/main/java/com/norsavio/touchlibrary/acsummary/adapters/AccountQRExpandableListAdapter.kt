/*
 * Drives an expandable list in which each group is one key of the child map and each child is a
 * bank account filed under that key. The keys are copied once and sorted, and that sorted list
 * turns every group position into a map key, so keys added to the map later never show up. Group
 * rows show the key with its label from bankProducts. Child rows show a QR image loaded through
 * LoadQRImage and the account details. Views are inflated only when no recycled view is passed in.
 */
package com.norsavio.touchlibrary.acsummary.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.LoadQRImage
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import java.util.Collections

internal class AccountQRExpandableListAdapter(
    private val _context: Context,
    listChildData: HashMap<String, MutableList<BankAccount>>?,
    private val bankProducts: HashMap<String, String>
) : BaseExpandableListAdapter() {

    /**
     * Snapshot of the map's keys, sorted in init by natural String order: keys "SA" and "CA"
     * become ["CA", "SA"], so group 0 is "CA".
     */
    private val _listDataHeader: ArrayList<String> =
        ArrayList<String>(listChildData?.keys)
    private val _listDataChild: HashMap<String, MutableList<BankAccount>>?

    init {
        Collections.sort(_listDataHeader)
        _listDataChild = listChildData
    }

    override fun getChild(groupPosition: Int, childPosititon: Int): BankAccount? {
        // Maps group position to key through the sorted headers, then takes the child index in
        // that key's list; gives null if the map is null or the key is absent.
        return _listDataChild?.get(_listDataHeader[groupPosition])?.get(childPosititon)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids are only the child's index, so they repeat across groups; hasStableIds returns
        // false, so the list does not rely on them.
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {

        var convertView = convertView
        val account = getChild(groupPosition, childPosition) as BankAccount
        // A recycled row keeps its inflated layout, and every field below is overwritten for the
        // new account.
        if (convertView == null) {
            val infalInflater =
                _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = infalInflater
                .inflate(R.layout.my_qr_account_summary_list_item_entry, null)
        }

        val qrImageView = convertView
            ?.findViewById<ImageView>(R.id.accountQRImageView)
        // A new LoadQRImage task starts on every bind, including rebinding a recycled row.
        LoadQRImage(_context, account, qrImageView, 100).execute()

        // The account number text joins branch id and account number with no separator: branch
        // "0102" and account "0012345" show "01020012345".
        val txtBranchName = convertView?.findViewById<View>(R.id.txtBranchName) as TextView?
        val txtAccountNumber = convertView?.findViewById<View>(R.id.txtAccountNumber) as TextView?
        val txtAccountTitle = convertView?.findViewById<View>(R.id.txtAccountTitle) as TextView?

        txtAccountNumber?.text = String.format(
            "%s%s",
            account.branchId(),
            account.accountNo()
        )

        txtAccountTitle?.text = account.accountTitle()
        txtBranchName?.text = account.branchName()
        return convertView!!
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // The !! throws NullPointerException when the map is null or the group's key has no list.
        return _listDataChild?.get(
            _listDataHeader[groupPosition]
        )?.size!!
    }

    override fun getGroup(groupPosition: Int): Any {
        // Header text is key, colon, product label: key "SA" with label "Savings" gives "SA:
        // Savings"; a key missing from bankProducts gives "SA: null".
        return _listDataHeader[groupPosition] + ": " + bankProducts[_listDataHeader[groupPosition]]
    }

    override fun getGroupCount(): Int {
        return _listDataHeader.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convertView = convertView
        val headerTitle = getGroup(groupPosition) as String
        if (convertView == null) {
            val infalInflater = _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = infalInflater.inflate(R.layout.account_summry_list_group_section, null)
        }

        val lblListHeader = convertView
            ?.findViewById<View>(R.id.lblListHeader) as TextView?
        lblListHeader?.setTypeface(null, Typeface.BOLD)
        lblListHeader?.text = headerTitle

        // The indicator is set on every bind because a recycled header may come from a group in
        // the other state.
        val groupIndicator = convertView
            ?.findViewById<View>(R.id.expandOrCollapseImageView) as ImageView?
        if (isExpanded)
            groupIndicator?.setImageResource(R.drawable.shrink)
        else
            groupIndicator?.setImageResource(R.drawable.expand)

        return convertView!!
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        // All children are selectable, so child clicks reach the list's listeners.
        return true
    }
}
