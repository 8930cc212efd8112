/*
 * Binds AcuPointIntro's tab strip, pager and image from the given root view, and routes start
 * button clicks to goMassage. unbind reverses this once: it nulls the fields and detaches the
 * click listener so the activity no longer holds its views.
 */
package com.norvefen.etens.view.impl.massage;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvefen.etens.R;

public class AcuPointIntro_ViewBinding implements Unbinder {
  private AcuPointIntro target;

  private View startButton;

  public AcuPointIntro_ViewBinding(final AcuPointIntro target, View source) {
    this.target = target;

    View view;
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.img_acu, "field 'mImage'", ImageView.class);
    // The start button has no field. The view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.button_start, "method 'goMassage'");
    startButton = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so one burst of taps triggers
    // goMassage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMassage();
      }
    });
  }

  @Override
  public void unbind() {
    AcuPointIntro target = this.target;
    // The target is cleared first, so a second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
    target.mImage = null;

    startButton.setOnClickListener(null);
    startButton = null;
  }
}
