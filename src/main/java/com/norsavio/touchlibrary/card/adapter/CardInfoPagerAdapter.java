/*
 * Supplies a two-page ViewPager2 with fragments: position 0 gets a CardInfoBDTpartFragment and any
 * other position a CardInfoUSDpartFragment. Card details are stored by setCardDetails and read
 * when page 0 is built, so a non-null value must be set before that page is created, since both
 * methods read a field from it for logging.
 */
package com.norsavio.touchlibrary.card.adapter;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.norsavio.touchlibrary.acsummary.models.JBLCardDetails;
import com.norsavio.touchlibrary.card.CardInfoBDTpartFragment;
import com.norsavio.touchlibrary.card.CardInfoUSDpartFragment;

public class CardInfoPagerAdapter extends FragmentStateAdapter {
    private JBLCardDetails cardDetails;
    public CardInfoPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);

    }
    public void setCardDetails(JBLCardDetails cardDetails){
        this.cardDetails = cardDetails;
        Log.d("inside method", cardDetails.crediT_LIMIT_BDT);
    }
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if(position==0){
            Log.d("outside method", cardDetails.crediT_LIMIT_BDT);
            return new CardInfoBDTpartFragment();
        }
        else{
            return new CardInfoUSDpartFragment();
        }
    }

    /**
     * A fixed count of 2, so the pager only ever asks for positions 0 and 1.
     */
    @Override
    public int getItemCount() {
        return 2;
    }
}
