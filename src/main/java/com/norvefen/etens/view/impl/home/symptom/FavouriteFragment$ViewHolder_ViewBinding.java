/*
 * Fills a favourite row holder's name and detail text fields from views in its row and clears them
 * on unbind. A missing or mistyped view fails the required-view lookups. Because unbind nulls the
 * target first, calling it again throws IllegalStateException.
 */
package com.norvefen.etens.view.impl.home.symptom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvefen.etens.R;

public class FavouriteFragment$ViewHolder_ViewBinding implements Unbinder {
  private FavouriteFragment.ViewHolder target;

  public FavouriteFragment$ViewHolder_ViewBinding(FavouriteFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mName'", TextView.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.text_detail, "field 'mDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    FavouriteFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mDetail = null;
  }
}
