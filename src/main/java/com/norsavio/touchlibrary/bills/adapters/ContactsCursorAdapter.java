/*
 * Shows contacts from a cursor, each row with the contact's name and those of its phone numbers
 * that pass the validator, and supports fast-scroll sections through an AlphabetIndexer. For each
 * bound row it queries the phone numbers stored under that contact id, keeps the valid ones
 * formatted and without repeats, and highlights the first case-insensitive match of the search
 * term in the name. The indexer follows the adapter's cursor because swapCursor hands every new
 * cursor to it. The section methods return 0 while no cursor is set. The search term is fixed at
 * construction, so a new term needs a new adapter.
 */
package com.norsavio.touchlibrary.bills.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.utils.ImageLoader;
import com.norsavio.touchlibrary.utils.Validator;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ContactsCursorAdapter extends CursorAdapter implements SectionIndexer {

    private final LayoutInflater mInflater;
    private final AlphabetIndexer mAlphabetIndexer;
    private final ImageLoader mImageLoader;
    private final String mSearchTerm;
    private final TextAppearanceSpan highlightTextSpan;
    /**
     * Field initializers run after super(...), and by then CursorAdapter has set mContext, so the
     * resolver can be taken here.
     */
    private final ContentResolver mContentResolver = mContext.getContentResolver();

    public ContactsCursorAdapter(Context context, String searchTerm, ImageLoader imgLoader) {
        // Starts without a cursor; rows appear once swapCursor supplies one.
        super(context, null, 0);

        mSearchTerm = searchTerm;
        mImageLoader = imgLoader;

        mInflater = LayoutInflater.from(context);
        String alphabet = context.getString(R.string.alphabet);
        // Sections come from the alphabet string resource and are matched against cursor column 4;
        // the indexer gets its cursor later in swapCursor.
        mAlphabetIndexer = new AlphabetIndexer(null, 4, alphabet);

        highlightTextSpan = new TextAppearanceSpan(mContext, R.style.searchTextHiglight);
    }

    /**
     * @param text The text to search for the query
     * @return The starting position of the first instance of the search query in the
     * search text. -1 if the query was not found, or if query string was empty
     */
    private int indexOfSearchQuery(String text) {
        // Both sides are lowercased with the default locale, e.g. term "RA" in name "Karim" gives
        // 2, and an empty or null term gives -1.
        if (!TextUtils.isEmpty(mSearchTerm)) {
            return text.toLowerCase(Locale.getDefault())
                    .indexOf(mSearchTerm.toLowerCase(Locale.getDefault()));
        }

        return -1;
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated with the parent for layout params but not attached; the list attaches it.
        final View itemLayout = mInflater.inflate(R.layout.contact_list_item_2, parent, false);

        final ViewHolder holder = new ViewHolder();
        holder.nameTextView = (TextView) itemLayout.findViewById(android.R.id.text1);
        holder.mobileNumbersTextView = (TextView) itemLayout.findViewById(R.id.mobileNumbersTextView);
        holder.text2 = (TextView) itemLayout.findViewById(android.R.id.text2);
        holder.icon = (ImageView) itemLayout.findViewById(android.R.id.icon);

        itemLayout.setTag(holder);

        return itemLayout;
    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        try {
            final ViewHolder holder = (ViewHolder) view.getTag();

            // Columns are read by position: 0 as the id and 1 as the lookup key for getLookupUri,
            // 2 as the shown name; only the _ID column is looked up by name.
            String orgName = cursor.getString(3);
            String name = cursor.getString(2);
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));


            // One phone query per bound row, limited to this contact's id.
            Cursor pCur = mContentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);

            // A set, so two raw numbers that format to the same string appear once; its iteration
            // order, and so the shown order, is not fixed.
            final Set<String> phones = new HashSet<>();

            // Cleared first because a recycled row still holds the previous contact's numbers.
            holder.mobileNumbersTextView.setText("");

            while (pCur.moveToNext()) {
                String phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                if (Validator.isValidMobileNumberBD(null, null, phoneNo)) {

                    phones.add(Validator.getFormattedMobileNumber(phoneNo));
                }
            }
            for (String num : phones) {
                // Every number ends with a newline, so the text also ends with one.
                holder.mobileNumbersTextView.append(num + "\n");
            }

            pCur.close();


            int startIndex = indexOfSearchQuery(name);

            // With no match the name is shown plain; text2 is visible only when a search term
            // exists but is not found in the name.
            if (startIndex == -1) {
                // set text color normally
                holder.nameTextView.setText(name);

                if (TextUtils.isEmpty(mSearchTerm)) {
                    holder.text2.setVisibility(View.GONE);
                } else {
                    holder.text2.setVisibility(View.VISIBLE);
                }
            } else {
                // Create a spannable so that the search query can be highlighted
                final SpannableString highlightedName = new SpannableString(name);

                // Set highlight span for item name
                highlightedName.setSpan(highlightTextSpan, startIndex, startIndex + mSearchTerm.length(), 0);

                // Example: term "ri" in "Karim" starts at 2, so the span covers positions 2 to 4.
                holder.nameTextView.setText(highlightedName);

                holder.text2.setVisibility(View.GONE);
            }


            // Builds the contact's lookup URI; the result is not used
            ContactsContract.Contacts.getLookupUri(cursor.getLong(0), cursor.getString(1));
        } catch (Exception e) {
            // Any exception while binding is printed, and the row keeps whatever was already set
            // on it.
            e.printStackTrace();
        }
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        // The indexer gets the new cursor first, so section lookups match the rows the superclass
        // will show; a null cursor is passed on as well.
        mAlphabetIndexer.setCursor(newCursor);
        return super.swapCursor(newCursor);
    }

    @Override
    public int getCount() {
        // Without a cursor the list is empty instead of failing.
        if (getCursor() == null) {
            return 0;
        }

        return super.getCount();
    }


    @Override
    public Object[] getSections() {
        return mAlphabetIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Without a cursor every section maps to position 0, and every position maps to section 0
        // below.
        if (getCursor() == null) {
            return 0;
        }
        return mAlphabetIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (getCursor() == null) {
            return 0;
        }
        return mAlphabetIndexer.getSectionForPosition(position);
    }

    private class ViewHolder {
        TextView nameTextView;
        TextView mobileNumbersTextView;
        TextView text2;
        ImageView icon;
    }


}
