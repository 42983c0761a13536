/*
 * Supplies three onboarding pages in fixed order. FragmentStatePagerAdapter keeps only the saved
 * state of pages that scroll away, so a page can be rebuilt through getItem. Only the third page
 * receives the constructor's callback.
 */
package com.brinofen.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;

import com.brinofen.android.fragment.onboarding.ComprehensiveFragment;
import com.brinofen.android.fragment.onboarding.RewardingFragment;
import com.brinofen.android.fragment.onboarding.SmartFragment;

public class OnBoardingFragmentAdapter extends FragmentStatePagerAdapter {

    private RewardingFragment.RewardFragmentCallback rewardFragmentCallback;

    public OnBoardingFragmentAdapter(AppCompatActivity activity, RewardingFragment.RewardFragmentCallback
            rewardFragmentCallback) {
        super(activity.getSupportFragmentManager());
        this.rewardFragmentCallback = rewardFragmentCallback;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = ComprehensiveFragment.init();
                break;
            case 1:
                fragment = SmartFragment.init();
                break;
            case 2:
                // The callback is attached each time this page is created, because a rebuilt page
                // would otherwise have none.
                fragment = RewardingFragment.init();
                ((RewardingFragment) fragment).setRewardFragmentCallback(rewardFragmentCallback);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate pages after notifyDataSetChanged instead of
        // reusing the old fragments.
        return POSITION_NONE;
    }
}
