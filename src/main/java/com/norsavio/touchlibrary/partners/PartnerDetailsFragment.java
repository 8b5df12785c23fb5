/*
 * Shows one Partner's name, Trenor and contact, read from the CommonContainerItem in the host
 * activity's intent extras. Its icons let the user open the partner's web address or dial its
 * contact number, and its menu shares a link built from the PartnerId. onCreate sets the partner
 * before onCreateView fills the text views, and the click and menu handlers read that same field.
 */
package com.norsavio.touchlibrary.partners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.CommonContainerItem;
import com.norsavio.touchlibrary.partners.models.Partner;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;

import java.io.Serializable;

public class PartnerDetailsFragment extends Fragment implements Serializable, View.OnClickListener {
    /**
     * Stays null when the extras hold no container item; onCreateView then leaves the three text
     * views as inflated.
     */
    private Partner partner = null;

    public PartnerDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called, so the share
        // item never appears.
        setHasOptionsMenu(true);

        Bundle bundle=getActivity().getIntent().getExtras();
        CommonContainerItem containerItem=(CommonContainerItem) bundle.getSerializable(BundleKeys.Common.toString());

        if(containerItem!=null){
            // The cast relies on the container being packed with a Partner, as PartnerListFragment
            // does on item click.
            partner=(Partner)containerItem.getSerializableItem();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_partner_details, container, false);
        TextView partnerNameTextView=(TextView)rootView.findViewById(R.id.partnerNameTextView);
        TextView trenorTextView=(TextView)rootView.findViewById(R.id.trenorTextView);
        TextView contactTextView=(TextView)rootView.findViewById(R.id.contactTextView);
        ImageView webUrlImageView=(ImageView)rootView.findViewById(R.id.webUrlImageView);
        // Both icons use this fragment as listener; onClick tells them apart by view id.
        webUrlImageView.setOnClickListener(this);
        ImageView phoneCallImageView=(ImageView)rootView.findViewById(R.id.phoneCallImageView);
        phoneCallImageView.setOnClickListener(this);

        if(partner!=null){
            trenorTextView.setText(partner.Trenor);
            partnerNameTextView.setText(partner.PartnerName);
            contactTextView.setText(partner.Contact);
        }

        return rootView;
    }

    @Override
    public void onClick(View view){
        if(view.getId()== R.id.webUrlImageView){
            // ACTION_VIEW on the parsed address lets the system choose an app that can show it.
            Uri webUri=Uri.parse(this.partner.WebUrl);
            Intent intent=new Intent(Intent.ACTION_VIEW, webUri);

            startActivity(intent);
        }
        else if(view.getId()==R.id.phoneCallImageView){
            // ACTION_DIAL opens the dialer with the number filled in and needs no permission.
            Intent intent=new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + this.partner.Contact));

            startActivity(intent);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_product_details_fragment, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_share) {
            // A fixed prefix plus the PartnerId, so a partner with id 42 gets the prefix followed
            // by 42.
            String shareableUrl="https://wwww.discounts.example/discount/"+partner.PartnerId;
            ActivityUtility.shareThisApp(getActivity(), shareableUrl);
            return true;
        }

        // False leaves any other menu item to the activity or other fragments.
        return false;
    }
}
