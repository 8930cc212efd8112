/*
 * Fills and clears a detail row holder's two text fields: the constructor looks each view up in
 * the row by id and casts it, and unbind later nulls them so the holder no longer references the
 * row's views.
 */
package com.norvefen.etens.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvefen.etens.R;

public final class DetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailListAdapter.ViewHolder target;

  public DetailListAdapter$ViewHolder_ViewBinding(DetailListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mOrder = Utils.findRequiredViewAsType(source, R.id.text_order, "field 'mOrder'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mName'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailListAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrder = null;
    target.mName = null;
  }
}
