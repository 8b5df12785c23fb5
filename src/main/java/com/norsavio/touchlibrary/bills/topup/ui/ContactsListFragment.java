package com.norsavio.touchlibrary.bills.topup.ui;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.adapters.ContactsCursorAdapter;
import com.norsavio.touchlibrary.bills.models.Contact;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ImageLoader;
import com.norsavio.touchlibrary.utils.SystemUtil;
import com.norsavio.touchlibrary.utils.Validator;
import com.norsavio.touchlibrary.utils.imgs.CircularImageView;
import com.norsavio.touchlibrary.utils.imgs.ImageSaver;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Contact picker for mobile top-up. It lists device contacts, filters them by the search box, and
 * returns one mobile number to the host activity as an OK result, then finishes the activity.
 */
public class ContactsListFragment extends Fragment implements
        AdapterView.OnItemClickListener,
        LoaderManager.LoaderCallbacks<Cursor>,
        MultipleContactsDialogFragment.OnSelectMobileNumberListener,
        OnErrorListener {

    private static final String TAG = "ContactsListFragment";

    private static final String STATE_PREVIOUSLY_SELECTED_KEY =
            "com.example.android.contactslist.ui.SELECTED_ITEM";
    private ImageLoader mImageLoader;
    private ContactsCursorAdapter mAdapter;
    private String mSearchTerm;
    private boolean mSearchQueryChanged;

    private boolean mIsTwoPaneLayout;

    private EditText searchContactEditText;
    private ListView listView;

    /**
     * Set a search query. Empty or null queries are ignored.
     */
    public void setSearchQuery(String query) {
        if (!TextUtils.isEmpty(query)) {
            mSearchTerm = query;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsTwoPaneLayout = false;

        setHasOptionsMenu(true);


        if (savedInstanceState != null) {
            // If we're restoring state after this fragment was recreated then
            // retrieve previous search term and previously selected search
            // result.
            mSearchTerm = savedInstanceState.getString(SearchManager.QUERY);
            // A restored non-zero position stops onActivityCreated from starting the contacts
            // loader. A saved position of 0 still loads, because 0 is also the "nothing to
            // restore" value.
            mPreviouslySelectedSearchItem =
                    savedInstanceState.getInt(STATE_PREVIOUSLY_SELECTED_KEY, 0);
        }


        // This is used for later loading contact photos asynchronously in a background threads
        // Initialize the ImageLoader
        mImageLoader = new ImageLoader(getActivity(), getListPreferredItemHeight()) {
            // The data passed in is the PHOTO_THUMBNAIL_DATA column, read as a string. It is a
            // thumbnail URI, or a contact _ID on platforms without Honeycomb.
            @Override
            protected Bitmap processBitmap(Object data) {
                // Instead of returning the bitmap directly, this method loads
                // a photo thumbnail given the photo thumbnail URI (which
                // is stored in a column retrieved by the cursor)
                return loadContactPhotoThumbnail((String) data, getImageSize());
            }
        };

        // Set a placeholder loading image for the image loader
        mImageLoader.setLoadingImage(R.drawable.ic_user_profile);

        // Add a cache to the image loader
        mImageLoader.addImageCache(getActivity().getSupportFragmentManager(), 0.1f);

        // Create the main contacts adapter
        mAdapter = new ContactsCursorAdapter(getContext(), mSearchTerm, mImageLoader);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setMyContact runs before the search box is wired, so the "my number" row is filled in
        // and clickable as soon as the view exists.
        View root = inflater.inflate(R.layout.contact_list_fragment, container, false);
        setMyContact(root);

        searchContactEditText = (EditText) root.findViewById(R.id.searchContactEditText);
        searchContactEditText.addTextChangedListener(editTextChangeListener);

        listView = (ListView) root.findViewById(android.R.id.list);
        return root;
    }

    private void showProfileImageIfExists(CircularImageView circularImageView) {
        ImageSaver imageSaver = new ImageSaver(getContext());
        // The profile picture file is named after the customer id, so changing how ImageSaver
        // names files would hide the picture here.
        String fileName = AppBaseController.get().getUserSettings().customerId;
        imageSaver.setFileName(fileName).load(circularImageView,R.drawable.ic_no_profile_pic_512);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        // Set the listener that will call the ImageLoader to pause work
        // when the list is flinging. This helps improve scrolling performance.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image loading is paused only while the list is flinging. Any other scroll state
                // resumes it.
                mImageLoader.setPauseWork(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        if (mIsTwoPaneLayout) {
            // Set the item selection mode to single for ListView passed in
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }

        // Load the contact list unless a previous selection is being restored
        if (mPreviouslySelectedSearchItem == 0) {
            // initLoader reuses an existing loader with this id across recreation. Search changes
            // go through restartLoader in the text watcher instead.
            getLoaderManager().initLoader(ContactsQuery.QUERY_ID, null, this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        // In the case onPause() is called during a fling the image loader is
        // un-paused to let any remaining background work complete.
        mImageLoader.setPauseWork(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = mAdapter.getCursor();
        // The list position maps directly to the cursor row, so this relies on the adapter showing
        // the loader cursor unchanged.
        cursor.moveToPosition(position);
        Contact contact = new Contact();
        String contactName = cursor.getString(ContactsQuery.DISPLAY_NAME);
        contact.setDisplayName(contactName);
        // Contact id used to look up the contact's phone numbers
        String id_ = cursor.getString(
                cursor.getColumnIndex(ContactsContract.Contacts._ID));

        ContentResolver cr = getContext().getContentResolver();
        // Phone rows are matched by CONTACT_ID with a bound argument, so the id is never
        // concatenated into the SQL.
        String where = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";

        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, where, new String[]{id_}, null);

        // Only numbers that pass the Bangladesh mobile check are kept, and they are stored in
        // formatted form. A contact whose numbers are all landlines therefore ends in the error
        // branch.
        while (phones.moveToNext()) {
            String name = phones.getString(phones.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.NUMBER));

            if (Validator.isValidMobileNumberBD(null, null, name)) {
                contact.addMobileNumber(Validator.getFormattedMobileNumber(name));
            }
        }


        // One valid number returns at once. Several valid numbers open a chooser that calls back
        // into didSelectMobileNumber. None shows an error and leaves the picker open.
        if (contact.getMobileNumbers().size() == 1) {
            didSelectMobileNumber(contact.getMobileNumbers().get(0), contactName);
        } else if (contact.getMobileNumbers().size() > 1) {
            FragmentManager fragmentManager = getChildFragmentManager();
            // The dialog is shown through the child fragment manager, with this fragment as the
            // listener for the chosen number.
            DialogFragment newFragment = MultipleContactsDialogFragment.newInstance(this, contact);
            newFragment.show(fragmentManager, "multipleContactsDialogFragment");
        } else {
            didError(getString(R.string.no_mobile_number));
        }

    }

    /**
     * Clears any checked item in the list.
     */
    private void onSelectionCleared() {
        listView.clearChoices();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // If the user has entered a search query, save the query and the
        // position of the selected contact.
        if (!TextUtils.isEmpty(mSearchTerm)) {
            // Saves the current search string
            outState.putString(SearchManager.QUERY, mSearchTerm);

            // Saves the currently selected position
            outState.putInt(STATE_PREVIOUSLY_SELECTED_KEY, Math.max(0, listView.getCheckedItemPosition()));
        }
    }

    private final View.OnClickListener myContactClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The user's own number is taken from the userName setting and returned with a fixed
            // label in place of a contact name.
            didSelectMobileNumber(AppBaseController.get().getUserSettings().userName,
                    getString(R.string.my_mobile_number));
        }
    };


    /**
     * Column constants for the contacts query. The index constants below must stay in the same
     * order as PROJECTION, because the cursor is read by position.
     */
    public interface ContactsQuery {
        String[] PROJECTION = {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.LOOKUP_KEY,
                SystemUtil.hasHoneycomb() ?
                        ContactsContract.Contacts.DISPLAY_NAME_PRIMARY :
                        ContactsContract.Contacts.DISPLAY_NAME,
                // Photo thumbnail URI, or the contact _ID on older platforms
                SystemUtil.hasHoneycomb() ?
                        ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI :
                        ContactsContract.CommonDataKinds.Phone._ID,
                SystemUtil.hasHoneycomb() ?
                        ContactsContract.Contacts.SORT_KEY_PRIMARY :
                        ContactsContract.Contacts.DISPLAY_NAME,

        };

        // Loader id for the contacts query
        int QUERY_ID = 1;

        // The query column numbers are the indexes to the Projection
        // columns above.

        // Column number/index
        int ID = 0;
        int LOOKUP_KEY = 1;
        int DISPLAY_NAME = 2;
        /**
         * Index 3 holds the thumbnail URI on Honeycomb and later, and the contact _ID on older
         * platforms, so loadContactPhotoThumbnail has to branch the same way.
         */
        int PHOTO_THUMBNAIL_DATA = 3;
        int SORT_KEY = 4;

        // Defines the text expression
        String SELECTION = SystemUtil.hasHoneycomb() ?
                ContactsContract.Contacts.DISPLAY_NAME_PRIMARY + "<>''" + " AND " +
                        ContactsContract.Contacts.IN_VISIBLE_GROUP + "=1" :
                ContactsContract.Contacts.DISPLAY_NAME + "<>''" + " AND " +
                        ContactsContract.Contacts.IN_VISIBLE_GROUP + "=1";

        // Sorting column
        String SORT_ORDER = SystemUtil.hasHoneycomb() ?
                ContactsContract.Contacts.SORT_KEY_PRIMARY :
                ContactsContract.Contacts.DISPLAY_NAME;

        Uri CONTENT_URI = Contacts.CONTENT_URI;
        /**
         * The filter URI takes the encoded search text as its final path segment and matches
         * contact names against it.
         */
        Uri FILTER_URI = Contacts.CONTENT_FILTER_URI;
    }

    /**
     * Called when a new Loader needs to be created.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case ContactsQuery.QUERY_ID:
                Uri contactUri;
                // If there's no search filter, use the default lookup query and conditions
                if (mSearchTerm == null) {
                    // Since there's no search string, use the content URI that searches the entire Contacts table
                    contactUri = ContactsQuery.CONTENT_URI;
                } else {
                    // Since there's a search string, use the special content Uri that searches the Contacts table
                    // The URI consists of a base Uri and the search string.
                    contactUri =
                            Uri.withAppendedPath(ContactsQuery.FILTER_URI, Uri.encode(mSearchTerm));
                }

                // Returns a new CursorLoader
                return new CursorLoader(
                        getActivity(),        // Parent activity context
                        contactUri,           // Table to query
                        ContactsQuery.PROJECTION,     // Projection to return
                        ContactsQuery.SELECTION,      // Selection clause
                        null,                 // No selection arguments
                        ContactsQuery.SORT_ORDER      // Sort by default sort order
                );
            default:
                // An invalid id was passed in
                Log.e(TAG, "onCreateLoader - incorrect ID provided (" + id + ")");
                // Returning null for an unknown id means no loader is created for it.
                return null;
        }
    }

    // Previously selected search item
    private int mPreviouslySelectedSearchItem = 0;

    /**
     * Called when a previously created loader has finished loading
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case ContactsQuery.QUERY_ID:
                // swapCursor does not close the old cursor, which leaves the loader in charge of
                // its own cursors.
                mAdapter.swapCursor(data);

                // If this is a two-pane layout and there is a search query then
                // there is some additional work to do around default selected
                // search item.
                if (mIsTwoPaneLayout && !TextUtils.isEmpty(mSearchTerm)
                        && mSearchQueryChanged) {
                    // Selects the first item in results, unless this fragment has
                    // been restored from a saved state (like orientation change).
                    if (data != null && data.moveToPosition(mPreviouslySelectedSearchItem)) {
                        // This uri is built but not used. Only the checked state of the list is
                        // changed.
                        Uri uri = Uri.withAppendedPath(
                                Contacts.CONTENT_URI,
                                String.valueOf(data.getLong(ContactsQuery.ID)));
                        // The restored position is checked in the list only when the cursor
                        // actually has that row.
                        listView.setItemChecked(mPreviouslySelectedSearchItem, true);
                    } else {
                        // Clears out any previous search selections
                        // This can happen if the user enters a search, selects
                        // a contact, then enters a different search that has no
                        // results
                        onSelectionCleared();
                    }
                    // Only restore from saved state once.
                    mPreviouslySelectedSearchItem = 0;
                    // Resetting both fields makes a restored selection apply to one load only, so
                    // later searches start from row 0.
                    mSearchQueryChanged = false;
                }
                break;
        }
    }

    /**
     * Called when a previously created loader is being reset, and thus making its data unavailable.
     * The application should at this point remove any references it has to the Loader's data.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case ContactsQuery.QUERY_ID:
                // When the loader is being reset, clear the cursor from the adapter. This allows the
                // cursor resources to be freed.
                mAdapter.swapCursor(null);
                break;
        }
    }

    /**
     * Returns the theme's preferred list item height in pixels.
     */
    private int getListPreferredItemHeight() {
        // The theme's list item height is used as the target size for loaded photos.
        final TypedValue typedValue = new TypedValue();

        // Resolve list item preferred height theme attribute into typedValue
        getActivity().getTheme().resolveAttribute(
                android.R.attr.listPreferredItemHeight, typedValue, true);

        // Create a new DisplayMetrics object
        final DisplayMetrics metrics = new DisplayMetrics();

        // Populate the DisplayMetrics
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Return theme value based on DisplayMetrics
        return (int) typedValue.getDimension(metrics);
    }

    /**
     * Decodes and scales a contact's image from a file pointed to by a Uri in the contact's data,
     * and returns the result as a Bitmap. The column that contains the Uri varies according to the
     * platform version.
     *
     * @param photoData For platforms prior to Android 3.0, provide the Contact._ID column value. For Android 3.0 and later, provide the Contact.PHOTO_THUMBNAIL_URI value.
     * @param imageSize The desired target width and height of the output image in pixels.
     * @return A Bitmap containing the contact's image, resized to fit the provided image size. If
     * no thumbnail exists, returns null.
     */
    private Bitmap loadContactPhotoThumbnail(String photoData, int imageSize) {

        // Ensures the Fragment is still added to an activity. As this method is called in a
        // background thread, there's the possibility the Fragment is no longer attached and
        // added to an activity. If so, no need to spend resources loading the contact photo.
        if (!isAdded() || getActivity() == null) {
            // This runs on an image loader thread, so the fragment may have been detached by the
            // time it runs. Returning null leaves the placeholder image in place.
            return null;
        }

        // Instantiates an AssetFileDescriptor. Given a content Uri pointing to an image file, the
        // ContentResolver can return an AssetFileDescriptor for the file.
        AssetFileDescriptor afd = null;

        // This "try" block catches an Exception if the file descriptor returned from the Contacts
        // Provider doesn't point to an existing file.
        try {
            Uri thumbUri;
            // If Android 3.0 or later, converts the Uri passed as a string to a Uri object.
            if (SystemUtil.hasHoneycomb()) {
                // On Honeycomb and later, photoData is already a full thumbnail URI and is not a
                // contact id.
                thumbUri = Uri.parse(photoData);
            } else {
                // For versions prior to Android 3.0, appends the string argument to the content
                // Uri for the Contacts table.
                final Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, photoData);

                // Appends the content Uri for the Contacts.Photo table to the previously
                // constructed contact Uri to yield a content URI for the thumbnail image
                thumbUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
            }
            // Retrieves a file descriptor from the Contacts Provider.
            afd = getActivity().getContentResolver().openAssetFileDescriptor(thumbUri, "r");

            // Gets a FileDescriptor from the AssetFileDescriptor. A BitmapFactory object can
            // decode the contents of a file pointed to by a FileDescriptor into a Bitmap.
            FileDescriptor fileDescriptor = afd.getFileDescriptor();

            // A null descriptor falls through, and the method returns null.
            if (fileDescriptor != null) {
                // Decodes a Bitmap from the image pointed to by the FileDescriptor, and scales it
                // to the specified width and height
                return ImageLoader.decodeSampledBitmapFromDescriptor(
                        fileDescriptor, imageSize, imageSize);
            }
        } catch (FileNotFoundException e) {
            // If the file pointed to by the thumbnail URI doesn't exist, or the file can't be
            // opened in "read" mode, ContentResolver.openAssetFileDescriptor throws a
            // FileNotFoundException.
        } finally {
            // If an AssetFileDescriptor was returned, try to close it
            if (afd != null) {
                try {
                    // The descriptor is closed on every path, including after a successful decode,
                    // because finally runs after the return value has been computed.
                    afd.close();
                } catch (IOException e) {
                    // Closing a file descriptor might cause an IOException if the file is
                    // already closed. Nothing extra is needed to handle this.
                }
            }
        }

        // If the decoding failed, returns null
        return null;
    }

    /**
     * Listener that's called when the user starts or stops typing on the search EditText.
     */
    private final TextWatcher editTextChangeListener = new TextWatcher() {

        /**
         * Called to notify you that, somewhere within {@code s}, the text is about to be replaced.
         * @param s the CharSequence parameter.
         * @param start the beginning of the range of text that will be modified.
         * @param count the length, in characters, of the range of text that will be modified.
         * @param after the length, in characters, of the replacement text.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        /**
         * Called to notify that, within {@code s}, the {@code count} characters beginning at
         * {@code start} have just replaced old text that had length {@code before}.
         * @param s the CharSequence.
         * @param start the beginning of the changed text within {@code s}.
         * @param before the length, in characters, of the old text that was replaced.
         * @param count the length, in characters, of the new text.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Called when the search text has changed.  Updates
            // the search filter, and restarts the loader to do a new query
            // with this filter.
            final String newFilter = !TextUtils.isEmpty(s) ? s.toString() : null;

            // Don't do anything if the filter hasn't actually changed.
            // Prevents restarting the loader when restoring state.
            if (mSearchTerm == null && newFilter == null) {
                // Both null means the box is still empty, for example while the view restores its
                // text. This avoids an unneeded loader restart.
                return;
            }
            // Identical non-empty text also skips the restart. Together the two checks cover every
            // "no change" case.
            if (mSearchTerm != null && mSearchTerm.equals(newFilter)) {
                return;
            }
            mSearchTerm = newFilter;

            // Restart the loader with the new filter to get the updated list.
            mSearchQueryChanged = true;
            // restartLoader drops the old query and runs onCreateLoader again with the new
            // mSearchTerm.
            getLoaderManager().restartLoader(ContactsQuery.QUERY_ID, null, ContactsListFragment.this);
        }

        /**
         * Called to notify that the text within {@code s} has changed.
         * @param s the editable text.
         */
        @Override
        public void afterTextChanged(Editable s) {}
    };

    @Override
    public void didSelectMobileNumber(String mobileNumber, String contactName) {
        // The caller reads the result through the MobileNumber and ContactName bundle keys. The
        // activity finishes right after setting it.
        Intent intent=new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(BundleKeys.MobileNumber.name(), mobileNumber);
        bundle.putString(BundleKeys.ContactName.name(), contactName);
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    @Override
    public void didError(String errorMessage) {
        // Errors are shown as a non-cancelable alert in the host activity.
        AlertMessage.show(getActivity(), errorMessage, false);
    }

    private void setMyContact(View root) {
        // The "my number" row reuses the standard text1 and icon ids, matching the row layout the
        // contacts adapter uses.
        View myContact = root.findViewById(R.id.myContactLL);
        myContact.setOnClickListener(myContactClick);

        TextView contactNameTextView = (TextView) root.findViewById(android.R.id.text1);
        TextView mobileNumbersTextView = (TextView) root.findViewById(R.id.mobileNumbersTextView);
        CircularImageView profile_image = (CircularImageView) root.findViewById(android.R.id.icon);
        UserSettings userSettings = AppBaseController.get().getUserSettings();
        contactNameTextView.setText(R.string.my_mobile_number);
        mobileNumbersTextView.setText(userSettings.userName);
        showProfileImageIfExists(profile_image);
    }
}
