/*
 * Dialog that lists the mobile numbers of one contact and reports the tapped number to a listener.
 * newInstance puts the contact into the fragment arguments as a Parcelable. onCreate reads it
 * back, resolves the listener and copies the numbers into a list. onCreateView shows the contact
 * name and binds that list to the ListView. A tap passes the number and the shown name to
 * didSelectMobileNumber and then dismisses the dialog.
 */
package com.norsavio.touchlibrary.bills.topup.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.Contact;

import java.util.ArrayList;

public class MultipleContactsDialogFragment extends DialogFragment {
    private static final String CONTACT = "contact";
    private OnSelectMobileNumberListener mListener;

    public static MultipleContactsDialogFragment newInstance(OnSelectMobileNumberListener listener, Contact contact) {
        MultipleContactsDialogFragment fragment = new MultipleContactsDialogFragment();
        // The listener is held in a field, not in the arguments. After recreation it is taken from
        // the parent fragment or activity when either implements the listener.
        fragment.mListener = listener;
        Bundle args = new Bundle();
        args.putParcelable(CONTACT, contact);
        fragment.setArguments(args);
        return fragment;
    }

    private Contact mContact;
    private ArrayList<String> mMobileNumbers;
    private TextView contactNameTextView;
    private ListView mobileNumberListView;

    public MultipleContactsDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments exist only when the fragment was built through newInstance, which is why that
        // factory should be used instead of the empty constructor.
        mContact = getArguments().getParcelable(CONTACT);
        if (mListener == null) {
            if (getParentFragment() instanceof OnSelectMobileNumberListener) {
                mListener = (OnSelectMobileNumberListener) getParentFragment();
            } else if (getActivity() instanceof OnSelectMobileNumberListener) {
                mListener = (OnSelectMobileNumberListener) getActivity();
            }
        }


        // This copy backs the ArrayAdapter, so a click position indexes the same number the row
        // shows; for example, position 1 gives the second number of the contact.
        mMobileNumbers=new ArrayList<>();
        for (String number:
             mContact.getMobileNumbers()) {
            mMobileNumbers.add(number);
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.multiple_contacts_dialog_fragment, container, false);
        // Title and title colour are set on the Dialog window, so this view is expected to be
        // shown as a dialog, as ContactsListFragment does through show().
        getDialog().setTitle("Select mobile number");

        int color = ContextCompat.getColor(getContext(), R.color.selectedBackgroundTopMenuItem);
        getDialog().getWindow().setTitleColor(color);
        contactNameTextView= (TextView) view.findViewById(R.id.contactNameTextView);
        contactNameTextView.setText(mContact.getDisplayName());
        mobileNumberListView= (ListView) view.findViewById(R.id.mobileNumberListView);
        mobileNumberListView.setOnItemClickListener(listItemClick);

        mobileNumberListView.setAdapter(new ArrayAdapter<String> (getContext(),
                android.R.layout.simple_dropdown_item_1line, mMobileNumbers));


        setCancelable(true);
        return view;
    }

    private final AdapterView.OnItemClickListener listItemClick=new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> l, View convertView, int position, long id) {
            // With no listener resolved the tap is ignored and the dialog stays open.
            if (mListener != null && mContact != null) {
                // The name comes from the text view, which holds mContact's display name set in
                // onCreateView.
                mListener.didSelectMobileNumber(mMobileNumbers.get(position), contactNameTextView.getText().toString());
                getDialog().dismiss();
            }
        }
    };

    /**
     * Implemented by ContactsListFragment, whose handler returns the chosen number and name as the
     * activity result and finishes the activity.
     */
    public interface OnSelectMobileNumberListener {

        void didSelectMobileNumber(String mobileNumber, String contactName);

    }



}
