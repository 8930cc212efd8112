/*
 * Supplies three tab pages, a symptom list, a parts list and favourites, with titles from a string
 * array resource. All three fragments are created once in the constructor and handed out by
 * position.
 */
package com.norvefen.etens.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norvefen.etens.R;
import com.norvefen.etens.view.impl.home.symptom.FavouriteFragment;
import com.norvefen.etens.view.impl.home.symptom.PartsListFragment;
import com.norvefen.etens.view.impl.home.symptom.SymptomsListFragment;

public class SymptomsPagerAdapter extends FragmentPagerAdapter {

    private String[] tabTitles;
    private Fragment[] fragments;

    public SymptomsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        tabTitles = context.getResources().getStringArray(R.array.tab_title);
        fragments = new Fragment[3];
        fragments[0] = SymptomsListFragment.newInstance();
        fragments[1] = PartsListFragment.newInstance();
        fragments[2] = FavouriteFragment.newInstance();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // The page count follows the title array while pages come from a fixed array of three, so
        // the title array must have at most three entries.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
