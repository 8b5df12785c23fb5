/*
 * Shows the user's customer requests in a list and offers a floating menu for starting a new
 * request. onCreateView finds the views first, then asks a RequestManager to fetch requests with
 * this fragment as the listener, then fills the menu. Results come back through fetchedRequests,
 * which installs a list adapter, or through didError, which shows an alert. Tapping a menu button
 * reads the RequestTypeCode stored in its tag and opens RequestActivity with that code under the
 * "providerId" extra.
 */
package com.norsavio.touchlibrary.request;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.request.business.RequestManager;
import com.norsavio.touchlibrary.request.models.CustomerRequest;
import com.norsavio.touchlibrary.request.models.CustomerRequestType;
import com.norsavio.touchlibrary.request.models.RequestTypeCode;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

public class CustomerRequestListFragment extends Fragment implements RequestManager.OnFetchRequestListener {

    private ListView customerRequestListView;
    private FloatingActionMenu requestsFloatingActionMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_status_list, container, false);

        // findViews runs before fetchRequests so customerRequestListView is already set by the
        // time fetchedRequests writes an adapter into it.
        findViews(view);
        RequestManager manager = new RequestManager(getContext(), AppBaseController.get().getUserSettings());
        manager.fetchRequests(this);
        loadMenus();

        // Clearing both the divider drawable and its height removes the separator lines between
        // rows.
        customerRequestListView.setDivider(null);
        customerRequestListView.setDividerHeight(0);

        return view;
    }

    @Override
    public void onResume() {
        // The soft keyboard is kept hidden each time this fragment resumes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();
    }

    private void findViews(View view) {
        customerRequestListView = view.findViewById(R.id.customerRequestListView);
        requestsFloatingActionMenu = view.findViewById(R.id.requestsFloatingActionMenu);
        // Touching outside the open menu closes it.
        requestsFloatingActionMenu.setClosedOnTouchOutside(true);
    }

    private void loadMenus() {
        // Each code in this list becomes one mini button, added in list order; an empty list
        // leaves the menu with no buttons.
        List<RequestTypeCode> requestMenuList = AppBaseController.get().getCustomerRequestMenus();
        for (RequestTypeCode requestType : requestMenuList) {
            FloatingActionButton fab = getRequestActionButton(requestType, requestType.getTitle(getContext()));
            fab.setColorNormalResId(R.color.floatingActionMenu);
            fab.setColorPressedResId(R.color.onPressFloatingMenu);

            // attach the fab into the menu button
            requestsFloatingActionMenu.addMenuButton(fab);
        }
    }


    //region OnFetchRequestListener
    @Override
    public void didError(String message) {
        // The server or manager message is shown as is in an alert on the host activity.
        AlertMessage.show(getActivity(), message, false);
    }

    @Override
    public void fetchedRequests(List<CustomerRequest> requests) {
        // The fetch can finish after the fragment has been detached, when getContext returns null;
        // returning here avoids building an adapter without a context.
        if (getContext() == null) {
            return;
        }
        // A fresh adapter is built on each result, so a later fetch fully replaces the rows shown.
        CustomerRequestListAdapter mAdapter = new CustomerRequestListAdapter(getContext(), requests);
        customerRequestListView.setAdapter(mAdapter);
    }
    //endregion

    //region FloatingActionButton Methods
    private final View.OnClickListener clickOnFloatingActionButton = new View.OnClickListener() {
        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onClick(View view) {

            try {
                // The menu is closed first so it is not left open when the user comes back from
                // RequestActivity.
                requestsFloatingActionMenu.close(true);
                RequestTypeCode providerId = (RequestTypeCode) view.getTag();

                CustomerRequestType customerRequestType = null;

                // Each case pairs a code with its localized title, but only the code is sent on. A
                // code with no case here leaves customerRequestType null; reading it then throws,
                // the catch below logs it, and no screen opens.
                switch (providerId) {
                    case STOP_CHEQUE:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.STOP_CHEQUE, getString(R.string.stop_cheque));
                        break;
                    case ORDER_CHEQUE:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.ORDER_CHEQUE, getString(R.string.order_cheque));
                        break;
                    case STATEMENTS:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.STATEMENTS, getString(R.string.statements));
                        break;
                    case CHANGE_ADDRESS:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.CHANGE_ADDRESS, getString(R.string.change_address));
                        break;
                    case COMPLAIN:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.COMPLAIN, getString(R.string.complain));
                        break;
                    case POSITIVE_PAY:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.POSITIVE_PAY, getString(R.string.positive_pay));
                        break;
                    case PAY_ORDER:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.PAY_ORDER, getString(R.string.pay_order));
                        break;
                    case PAPER_CERTIFICATE:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.PAPER_CERTIFICATE, getString(R.string.paper_certificate));
                        break;
                    case TAX_DOCUMENT_UPLOAD:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.TAX_DOCUMENT_UPLOAD, getString(R.string.tax_document_upload));
                        break;
                    case FORM_C:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.FORM_C, getString(R.string.menu_title_c_form));
                      break;
                    case DISPUTE:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.DISPUTE, getString(R.string.dispute_request));
                        break;

                    case NEW_PREPAID_CARD:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.NEW_PREPAID_CARD, getString(R.string.new_prepaid_card_jbl));
                        break;
                }


                Bundle bundle = new Bundle();
                // RequestActivity receives the code's toString text under the key "providerId".
                bundle.putString("providerId", customerRequestType.getRequestTypeCode().toString());

                // The application context is used to build the intent, while startActivity is
                // called on the fragment.
                Intent intent = new Intent(getActivity().getApplicationContext(), RequestActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    @SuppressLint("UseCompatLoadingForDrawables")
    private FloatingActionButton getRequestActionButton(RequestTypeCode action, final String label) {

        FloatingActionButton fab = new FloatingActionButton(getContext());
        // This tag is what clickOnFloatingActionButton casts back to RequestTypeCode to choose the
        // request type.
        fab.setTag(action);
        fab.setOnClickListener(clickOnFloatingActionButton);
        fab.setButtonSize(FloatingActionButton.SIZE_MINI);
        // The icon comes from the code's own drawable resource, and the label passed in is shown
        // beside the mini button.
        fab.setImageDrawable(getResources().getDrawable(action.getDrawableResId()));
        fab.setLabelText(label);
        return fab;
    }
    //endregion
}
