/*
 * Shows one benefit's details and lets the user open its web page, dial its contact or share a
 * link to it. onCreate takes the Benefit from the hosting activity's intent extras, where it
 * arrives wrapped in a CommonContainerItem under BundleKeys.Common. onCreateView then fills the
 * text views from it. The web and call image views send their clicks to onClick, which chooses the
 * action by view id. A share item in the options menu is handled in onOptionsItemSelected.
 */
package com.norsavio.touchlibrary.benefits.ui;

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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.benefits.models.Benefit;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.CommonContainerItem;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;

import java.io.Serializable;

public class BenefitDetailsFragment extends Fragment implements Serializable, View.OnClickListener {

    private Benefit benefit = null;

    public BenefitDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked and the share item never appears.
        setHasOptionsMenu(true);

        // Reads the activity's intent rather than fragment arguments, so this only works in an
        // activity started with the BundleKeys.Common extra, as BenefitListFragment starts one.
        Bundle bundle = getActivity().getIntent().getExtras();
        CommonContainerItem item = (CommonContainerItem) bundle.getSerializable(BundleKeys.Common.toString());
        if(item != null) {
            // The wrapped item is cast to Benefit, so the extra must carry a Benefit for this
            // screen.
            this.benefit = (Benefit) item.getSerializableItem();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View sourceView = inflater.inflate(R.layout.fragment_benefit_details, container, false);
        TextView companyNameTextView = sourceView.findViewById(R.id.companyNameTextView);
        TextView discountInfoTextView = sourceView.findViewById(R.id.discountInfoTextView);
        TextView addressTextView = sourceView.findViewById(R.id.addressTextView);
        TextView contactTextView = sourceView.findViewById(R.id.contactTextView);
        TextView discountAmountTextView = sourceView.findViewById(R.id.discountAmountTextView);

        ImageView discountWebLinkImageView = (ImageView)sourceView.findViewById(R.id.discountWebImageView);
        discountWebLinkImageView.setOnClickListener(this);
        ImageView discountCallImageView = (ImageView)sourceView.findViewById(R.id.discountCallImageView);
        discountCallImageView.setOnClickListener(this);

        // With no benefit, the text views keep whatever the layout defines.
        if(benefit != null) {
            companyNameTextView.setText(benefit.CompanyName);
            discountInfoTextView.setText(benefit.DiscountInfo);
            addressTextView.setText(benefit.Address);
            contactTextView.setText(benefit.Contact);
            // DiscountAmount is an int shown as a percentage: 15 becomes "15%".
            discountAmountTextView.setText(benefit.DiscountAmount + "%");
        }
        return sourceView;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.discountWebImageView){
            String weburl = benefit.WebUrl;
            if(weburl != null && (weburl.startsWith("http://") || weburl.startsWith("https://"))){
                Intent universalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(weburl));
                // resolveActivity returns null when no installed app handles this ACTION_VIEW URI,
                // and the toast is shown instead of starting the intent.
                if(universalIntent.resolveActivity(requireContext().getPackageManager()) != null){
                    startActivity(universalIntent);
                } else {
                    Toast.makeText(requireContext(), "No browser available to open the link", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(requireContext(), "Invalid URL", Toast.LENGTH_SHORT).show();
            }
        }
        else if(view.getId() == R.id.discountCallImageView){
            // ACTION_DIAL opens the dialer with the number filled in and needs no permission.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            // Contact is put after the tel: scheme unchanged.
            callIntent.setData(Uri.parse("tel:" + benefit.Contact));
            startActivity(callIntent);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the menu whose menu_share item onOptionsItemSelected checks.
        inflater.inflate(R.menu.menu_product_details_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_share){
            // The shared link ends with the benefit's numeric BenefitId.
            ActivityUtility.shareThisApp(getActivity(), "https://share.example/benefit/" + benefit.BenefitId);
            return true;
        }
        // Returning false lets other handlers, such as the activity, process the remaining items.
        return false;
    }
}
