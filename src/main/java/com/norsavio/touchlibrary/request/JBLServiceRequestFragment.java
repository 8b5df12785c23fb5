/*
 * Shows the request types as a two-column grid and opens RequestActivity for the one tapped. When
 * the bank name string resource equals "JBL", a custom header is shown whose back icon and title
 * both return to the main activity. The grid gets its codes from AppBaseController, draws dividers
 * in both directions, and hands each tap to a listener that maps the RequestTypeCode to a
 * CustomerRequestType and sends the code under the "providerId" extra.
 */
package com.norsavio.touchlibrary.request;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.adapters.divider.HorizontalDividerItemDecoration;
import com.norsavio.touchlibrary.bills.adapters.divider.VerticalDividerItemDecoration;
import com.norsavio.touchlibrary.request.adapters.JBLRequestTypeAdapter;
import com.norsavio.touchlibrary.request.listeners.OnItemClickListener;
import com.norsavio.touchlibrary.request.models.CustomerRequestType;
import com.norsavio.touchlibrary.request.models.RequestTypeCode;

import java.util.List;
import java.util.Objects;

public class JBLServiceRequestFragment extends Fragment {

    private RecyclerView customerRequestRecyclerView;
    private JBLRequestTypeAdapter adapter;


    /**
     * Nothing is done here beyond the default fragment setup.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_j_b_l_service_request, container, false);
        ImageView back = view.findViewById(R.id.backTextView);
        TextView title = view.findViewById(R.id.fragmentTitleTextView);
        RelativeLayout jblLayout = view.findViewById(R.id.jbl_actionBar_LinearLayout);

        // The header is made visible and wired only when this string resource is exactly "JBL";
        // otherwise the header keeps whatever visibility the layout gives it and has no click
        // handlers.
        if ((Objects.equals(getString(R.string.verifid_bank_name), "JBL"))) {
            jblLayout.setVisibility(View.VISIBLE);

            // Starts the main activity class supplied by AppBaseController, then finishes the host
            // activity so back does not return to it.
            back.setOnClickListener(view1 -> {

                Intent intent = new Intent(getActivity(), AppBaseController.get().getMainActivityClass());
                getActivity().startActivity(intent);
                getActivity().finish();

            });

            // The title text acts as a second back control with the same behavior as the back
            // icon.
            title.setOnClickListener(view1 -> {

                Intent intent = new Intent(getActivity(), AppBaseController.get().getMainActivityClass());
                getActivity().startActivity(intent);
                getActivity().finish();

            });
        }

        customerRequestRecyclerView = view.findViewById(R.id.customerRequestRecyclerView);

        // Vertical and horizontal divider decorations together draw lines between the grid cells
        // in both directions.
        Drawable verticalDivider = ContextCompat.getDrawable(getContext(), R.drawable.vertical_divider);
        Drawable horizontalDivider = ContextCompat.getDrawable(getContext(), R.drawable.horizontal_divider);

        customerRequestRecyclerView.addItemDecoration(new VerticalDividerItemDecoration(verticalDivider));
        customerRequestRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration(horizontalDivider));

        List<RequestTypeCode> requestMenuList = AppBaseController.get().getCustomerRequestMenusJBL();

        // Two columns, so with one span per item, for example, five codes fill three rows and the
        // last row holds one cell.
        customerRequestRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));


        // The adapter calls this with the RequestTypeCode of the tapped cell.
        OnItemClickListener onItemClick = requestType -> {
            try {
                CustomerRequestType customerRequestType = null;

                // Each case pairs a code with its localized title, and only the code is forwarded.
                // A code with no case leaves customerRequestType null; the exception on reading it
                // is caught below, so that tap opens nothing.
                switch (requestType) {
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
                    case JBL_REQUEST_LOG:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.JBL_REQUEST_LOG, getString(R.string.request_log_jbl));
                        break;
                    case JBL_ATM_PIN_CHANGE:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.JBL_ATM_PIN_CHANGE, getString(R.string.request_log_jbl_atm_pin_change));
                        break;
                    case JBL_A_CHALAN:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.JBL_A_CHALAN, getString(R.string.request_log_jbl_a_chalan));
                        break;
                    case CARD_BLOCK:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.CARD_BLOCK, getString(R.string.card_block));
                        break;
                    case ACCOUNT_CLOSURE:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.ACCOUNT_CLOSURE, getString(R.string.account_closure));
                        break;
                    case FORM_C:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.FORM_C, getString(R.string.menu_title_c_form));
                        break;
                    case NEW_PREPAID_CARD:
                        customerRequestType = new CustomerRequestType(RequestTypeCode.NEW_PREPAID_CARD, getString(R.string.new_prepaid_card_jbl));
                        break;
                }


                Bundle bundle = new Bundle();
                // RequestActivity receives the code's toString text under "providerId", the same
                // key the floating-menu list uses.
                bundle.putString("providerId", customerRequestType.getRequestTypeCode().toString());

                Intent intent = new Intent(getActivity().getApplicationContext(), RequestActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        };

        // The adapter is created only after the listener exists, since the listener is passed in
        // together with the menu codes.
        adapter = new JBLRequestTypeAdapter(requestMenuList, onItemClick, getContext());
        customerRequestRecyclerView.setAdapter(adapter);

        return view;
    }
}
