/*
 * Supplies the three tab pages for one offer, validity, location and fine print, each built from
 * the OfferDetails given to the constructor. getItemPosition returns POSITION_NONE, so after
 * notifyDataSetChanged the pager drops its current pages and asks getItem again.
 */
package com.brinofen.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

import com.brinofen.android.fragment.offerdetails.FinePrintFragment;
import com.brinofen.android.fragment.offerdetails.ValidityFragment;
import com.brinofen.android.fragment.offerdetails.WhereFragment;
import com.brinofen.android.model.OfferDetails;
import com.brinofen.android.model.Where;

import java.util.List;

public class OfferDetailsTabAdapter extends FragmentPagerAdapter {

    private final OfferDetails offerDetails;

    public OfferDetailsTabAdapter(AppCompatActivity context, final OfferDetails offerDetails) {
        super(context.getSupportFragmentManager());
        this.offerDetails = offerDetails;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0: {
                fragment = ValidityFragment.init(
                        offerDetails.getValid(), offerDetails.getBankImgBase(), offerDetails.getBankImgName());
                break;
            }
            case 1: {
                List<Where> wheres = offerDetails.getWhere();
                // Only the first location is shown; a null or empty list falls through to the
                // made-up entry below.
                Where where = (wheres != null && wheres.size() > 0) ? wheres.get(0) : null;
                if (where == null) {
                    String address = "";
                    // The online flag is matched against "1" ignoring case, and getIsOnline must
                    // not be null. An offer that is neither online nor located gets an empty
                    // address.
                    if (offerDetails.getIsOnline().equalsIgnoreCase("1")) {
                        address = "This offer is available online at " + offerDetails.getRedeem();
                    }

                    where = new Where();
                    where.setAdd(address);
                    where.setLat(0.0);
                    where.setLon(0.0);
                }

                fragment = WhereFragment.init(where);
                break;
            }
            case 2: {
                fragment = FinePrintFragment.init(offerDetails.getTnc());
                break;
            }
        }
        // A position outside 0 to 2 leaves fragment null.
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
