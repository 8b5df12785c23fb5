/*
 * Lists the message-center menu items supplied by AppBaseController and opens a chosen item in
 * CommonActivity. A secured item opens at once only when the user is logged in. Otherwise the
 * login dialog is shown with this fragment as listener, together with the item and its position,
 * and didLoginSuccessful opens the item afterwards. Errors reported by the dialog are shown as a
 * short toast.
 */
package com.norsavio.touchlibrary.messagecenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.adapters.CommonAppMenuListAdapter;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.models.CommonContainerItem;
import com.norsavio.touchlibrary.commons.ui.CommonActivity;
import com.norsavio.touchlibrary.security.LoginDialogBaseFragment;

import java.util.List;

public class MessageCenterFragment extends Fragment implements LoginDialogBaseFragment.OnLoginDialogListener {

    /**
     * Returns a new fragment with an empty argument Bundle.
     */
    public static MessageCenterFragment newInstance(String title, String subtitle) {
        MessageCenterFragment frag = new MessageCenterFragment();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_center, container, false);
        ListView messageCenterChoiceList = (ListView) rootView.findViewById(R.id.messageCenterListView);

        // Final so the click listener can use it; the adapter is built from the same list, so a
        // click position indexes it directly.
        final List<AppMenuItem> items = AppBaseController.get().getMessageCenterItems(getContext());

        CommonAppMenuListAdapter adapter = new CommonAppMenuListAdapter(getActivity(), items);
        messageCenterChoiceList.setAdapter(adapter);
        messageCenterChoiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AppMenuItem menuItem = items.get(i);
                // Unsecured items, and secured ones for a logged-in user, go straight to showItem.
                if (menuItem.isSecured()) {
                    //if user is login show... else showLoginDialog
                    if (!AppBaseController.get().isUserLogin()) {
                        FragmentManager fm = getFragmentManager();
                        LoginDialogBaseFragment dialog = AppBaseController.get().getLoginDialog();
                        dialog.setListener(MessageCenterFragment.this);
                        // didLoginSuccessful opens whichever item it is passed, so the item handed
                        // over here is the one meant to open after login.
                        dialog.setSelectedMenuItemWithPosition(menuItem, i);
                        dialog.show(fm, "login_dialog");

                    } else {
                        showItem(menuItem);
                    }

                } else {

                    showItem(menuItem);
                }
            }
        });

        return rootView;
    }

    /**
     * Wraps the item's fragment together with the item in a CommonContainerItem. It then starts
     * CommonActivity with that object in the extras under BundleKeys.Common.toString().
     */
    private void showItem(AppMenuItem selectedMenuItem) {
        Intent intent = new Intent(getActivity(), CommonActivity.class);
        Bundle bundle = new Bundle();
        CommonContainerItem commonContainerItem = new CommonContainerItem(selectedMenuItem.getFragment(), selectedMenuItem);
        bundle.putSerializable(BundleKeys.Common.toString(), commonContainerItem);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void didError(String message) {
        // Errors show as a short toast rather than an alert dialog.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void didLoginSuccessful(AppMenuItem menuItem, int position) {
        // Opens the item passed back after login; the position is not needed here.
        showItem(menuItem);
    }
}
