/*
 * Connects a recent-search row holder to its word text and delete icon by id, requiring both views
 * to exist with the right types, and unbind drops both references so the row views are no longer
 * held.
 */
package com.norvefen.etens.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvefen.etens.R;

public final class RecentSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecentSearchAdapter.ViewHolder target;

  public RecentSearchAdapter$ViewHolder_ViewBinding(RecentSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text_recent, "field 'mText'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'mDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecentSearchAdapter.ViewHolder target = this.target;
    // Unbinding twice is rejected because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mDelete = null;
  }
}
