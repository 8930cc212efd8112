/*
 * Assigns a SymptomsFragment's tab layout and view pager fields from views in a source view, and
 * clears them again. The constructor fails if either required view is missing or of the wrong
 * type. Unbind nulls the stored target, so a second call throws.
 */
package com.norvefen.etens.view.impl.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvefen.etens.R;

public class SymptomsFragment_ViewBinding implements Unbinder {
  private SymptomsFragment target;

  public SymptomsFragment_ViewBinding(SymptomsFragment target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SymptomsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
  }
}
