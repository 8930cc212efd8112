/*
 * Binds MeFragment's user-id text and avatar, and routes clicks from seven views to onItemClick.
 * Each listener is a DebouncingOnClickListener that forwards the clicked view, so onItemClick
 * tells the views apart by id. The views are kept in fields so unbind can detach their listeners.
 * unbind then clears every field, and a second call throws.
 */
package com.norvefen.etens.view.impl.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvefen.etens.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  private View headView;
  private View systemSettingsView;
  private View feedbackView;
  private View agreementsView;
  private View aboutView;
  private View logoutView;
  private View qaView;

  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.mId = Utils.findRequiredViewAsType(source, R.id.text_user_id, "field 'mId'", TextView.class);
    View view;
    // The avatar is looked up once for both the field and the click; castView then checks its
    // type, and its description names the field in the error.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'mHead' and method 'onItemClick'");
    target.mHead = Utils.castView(view, R.id.img_head, "field 'mHead'", CircleImageView.class);
    headView = view;
    // DebouncingOnClickListener drops a click that follows an accepted one too quickly, so a fast
    // double tap opens a screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_system_settings, "method 'onItemClick'");
    systemSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_feedback, "method 'onItemClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_agreements, "method 'onItemClick'");
    agreementsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_about, "method 'onItemClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_logout, "method 'onItemClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_qa, "method 'onItemClick'");
    qaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.mId = null;
    target.mHead = null;

    // Removing each listener releases the anonymous listener and its reference back to the
    // fragment.
    headView.setOnClickListener(null);
    headView = null;
    systemSettingsView.setOnClickListener(null);
    systemSettingsView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    agreementsView.setOnClickListener(null);
    agreementsView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    qaView.setOnClickListener(null);
    qaView = null;
  }
}
