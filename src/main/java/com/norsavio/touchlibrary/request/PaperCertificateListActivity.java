/*
 * Shows the customer's paper-certificate history. onCreate sets the layout and title, finds the
 * list view, and then asks a RequestManager for the records with this activity as listener.
 * fetchedRequests binds the returned list through PaperCertificateListAdapter, and until it runs
 * the list shows nothing.
 */
package com.norsavio.touchlibrary.request;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.request.business.RequestManager;
import com.norsavio.touchlibrary.request.models.PaperCertificate;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;

import java.util.List;

public class PaperCertificateListActivity extends AppCompatActivity implements
        RequestManager.OnFetchPaperCertificateListener {

    private ListView customerCertificateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paper_certificate_list);

        ActivityUtility.setActionBarTitle(this, "Paper Certificate History");

        // The list view is looked up before the fetch starts, so fetchedRequests has a view to
        // fill.
        customerCertificateList = (ListView) findViewById(R.id.customerPaperCertificateListview);


        RequestManager requestManager = new RequestManager(this, AppBaseController.get().getUserSettings());
        requestManager.fetchPaperCertificateList(this);
    }

    @Override
    public void didError(String errorMessage) {
        // The errorMessage text is not shown; the user only sees a fixed short toast, and the list
        // is left unchanged.
        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void fetchedRequests(List<PaperCertificate> paperCertificateList) {

        PaperCertificateListAdapter paperCertificateListAdapter = new PaperCertificateListAdapter(this, paperCertificateList);

        customerCertificateList.setAdapter(paperCertificateListAdapter);

    }
}
