/*
 * Assigns PartsListFragment's list view field from a required view in the source and clears it on
 * unbind. A missing or mistyped view fails the constructor, and a second unbind throws
 * IllegalStateException.
 */
package com.norvefen.etens.view.impl.home.symptom;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvefen.etens.R;

public class PartsListFragment_ViewBinding implements Unbinder {
  private PartsListFragment target;

  public PartsListFragment_ViewBinding(PartsListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    PartsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
