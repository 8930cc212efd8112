/*
 * Shows symptom pages in a ViewPager under a TabLayout strip, with pages supplied by
 * SymptomsPagerAdapter through the child fragment manager; it also handles a toolbar menu's search
 * item by opening SearchActivity.
 */
package com.norvefen.etens.view.impl.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.norvefen.etens.R;
import com.norvefen.etens.view.adapter.SymptomsPagerAdapter;
import com.norvefen.etens.view.base.BaseFragment;

public class SymptomsFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.pager) ViewPager mViewPager;
    @BindView(R.id.tab) TabLayout mTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.symptoms_choose, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTab.addTab(mTab.newTab());
        mTab.addTab(mTab.newTab());
        mTab.addTab(mTab.newTab());
        // The child fragment manager keeps the page fragments nested under this fragment.
        mViewPager.setAdapter(new SymptomsPagerAdapter(getContext(), getChildFragmentManager()));
        // setupWithViewPager rebuilds the tabs from the adapter's pages, replacing the three added
        // above.
        mTab.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_search)
            SearchActivity.launch(getContext());
        // Every item is reported as handled, though only the search item does anything.
        return true;
    }
}
