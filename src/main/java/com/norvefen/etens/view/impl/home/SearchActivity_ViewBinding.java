/*
 * Assigns SearchActivity's two lists, its result panel and its empty tip from the source view by
 * id, each checked against its expected type, and unbind sets them back to null. The edit box and
 * clear button are not bound here; initToolbar finds them inside the toolbar.
 */
package com.norvefen.etens.view.impl.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvefen.etens.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.mSearchList = Utils.findRequiredViewAsType(source, R.id.list_search, "field 'mSearchList'", ListView.class);
    target.mResultList = Utils.findRequiredViewAsType(source, R.id.list_result, "field 'mResultList'", ListView.class);
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mResultLayout'", ViewGroup.class);
    target.mEmptyTip = Utils.findRequiredViewAsType(source, R.id.text_empty_result, "field 'mEmptyTip'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target is cleared on the first unbind, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchList = null;
    target.mResultList = null;
    target.mResultLayout = null;
    target.mEmptyTip = null;
  }
}
