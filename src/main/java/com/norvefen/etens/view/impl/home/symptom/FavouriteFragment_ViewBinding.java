/*
 * Assigns FavouriteFragment's list, empty and guest views from a source view and sends clicks on
 * the guest layout to onGuestLogin through a debouncing listener. The guest view is also kept in
 * its own field so unbind can remove that listener. Unbind nulls the target first, so a second
 * call throws IllegalStateException.
 */
package com.norvefen.etens.view.impl.home.symptom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvefen.etens.R;

public class FavouriteFragment_ViewBinding implements Unbinder {
  private FavouriteFragment target;

  private View guestClickTarget;

  public FavouriteFragment_ViewBinding(final FavouriteFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mEmptyView'", ViewGroup.class);
    // One lookup serves both the field and the click binding, which is why its description names
    // both.
    View view = Utils.findRequiredView(source, R.id.layout_guest, "field 'mGuestView' and method 'onGuestLogin'");
    target.mGuestView = Utils.castView(view, R.id.layout_guest, "field 'mGuestView'", ViewGroup.class);
    guestClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuestLogin();
      }
    });
  }

  @Override
  public void unbind() {
    FavouriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
    target.mGuestView = null;

    // Clearing the listener drops the anonymous listener's reference to the fragment.
    guestClickTarget.setOnClickListener(null);
    guestClickTarget = null;
  }
}
