/*
 * Shows the customer's pay-order history. onCreate sets the layout and title, finds the list view,
 * and then starts a RequestManager fetch with this activity as listener. fetchedRequests binds the
 * returned orders through PayOrderListAdapter; until then the list shows nothing.
 */
package com.norsavio.touchlibrary.request;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.request.business.RequestManager;
import com.norsavio.touchlibrary.request.models.PayOrders;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;

import java.util.List;

public class PayOrderListActivity extends AppCompatActivity implements
        RequestManager.OnFetchPayOrderListener {

    private ListView customerPayorderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_order_list);
        ActivityUtility.setActionBarTitle(this, "Pay Order History");

        customerPayorderList = (ListView) findViewById(R.id.customerPayorderListview);


        RequestManager requestManager = new RequestManager(this, AppBaseController.get().getUserSettings());
        requestManager.fetchPayOrderList(this);
    }

    @Override
    public void didError(String errorMessage) {
        // The errorMessage text is dropped; the user sees only a fixed short toast, and the list
        // stays as it was.
        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void fetchedRequests(List<PayOrders> payOrderList) {

        PayOrderListAdapter PayOrderListAdapter = new PayOrderListAdapter(this, payOrderList);

        customerPayorderList.setAdapter(PayOrderListAdapter);
    }
}
