/*
 * Binds DetailList's list view from the root view. unbind clears that field, and a second call
 * throws because the target is already null.
 */
package com.norvefen.etens.view.impl.massage;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvefen.etens.R;

public class DetailList_ViewBinding implements Unbinder {
  private DetailList target;

  public DetailList_ViewBinding(DetailList target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    DetailList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
