/*
 * Fills MainActivity's three bound views from the source view by id, checking each one's type, and
 * unbind sets them back to null.
 */
package com.norvefen.etens.view.impl.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvefen.etens.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has
    // another type.
    target.mQuickEntrance = Utils.findRequiredViewAsType(source, R.id.layout_quick_entrance, "field 'mQuickEntrance'", ViewGroup.class);
    target.mRemaining = Utils.findRequiredViewAsType(source, R.id.text_remaining, "field 'mRemaining'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.text_state, "field 'mState'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuickEntrance = null;
    target.mRemaining = null;
    target.mState = null;
  }
}
