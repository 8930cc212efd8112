/*
 * Binds all of MassageControl's view fields from one root view and routes the start, pause/resume
 * and finish buttons to their click methods. Each required lookup fails right away if its id is
 * missing or has the wrong type, and the description string names the field or method involved.
 * unbind undoes everything once: it nulls the target, every field and every kept button reference,
 * and removes the three click listeners.
 */
package com.norvefen.etens.view.impl.massage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvefen.etens.R;

public class MassageControl_ViewBinding implements Unbinder {
  private MassageControl target;

  /**
   * The three button views are kept here only so unbind can detach their listeners. The finish
   * button has no field on the target.
   */
  private View startButton;

  private View pauseResumeButton;

  private View finishButton;

  public MassageControl_ViewBinding(final MassageControl target, View source) {
    this.target = target;

    View view;
    target.mSeekBarStrength = Utils.findRequiredViewAsType(source, R.id.seekbar_strength, "field 'mSeekBarStrength'", SeekBar.class);
    target.mSeekbarTimer = Utils.findRequiredViewAsType(source, R.id.seekbar_timer, "field 'mSeekbarTimer'", SeekBar.class);
    target.mLayoutControl = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'mLayoutControl'", ViewGroup.class);
    target.mLayoutTimer = Utils.findRequiredViewAsType(source, R.id.layout_timer, "field 'mLayoutTimer'", ViewGroup.class);
    // A single lookup serves both the mStart field and the click binding, and castView checks that
    // the view really is a Button.
    view = Utils.findRequiredView(source, R.id.button_start, "field 'mStart' and method 'onStartClick'");
    target.mStart = Utils.castView(view, R.id.button_start, "field 'mStart'", Button.class);
    startButton = view;
    // ButterKnife's debouncing listener ignores rapid repeated taps, so a burst of taps starts the
    // massage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClick();
      }
    });
    // Same pattern as the start button: one view is both the mPauseResume field and the trigger
    // for onPauseResumeClick.
    view = Utils.findRequiredView(source, R.id.button_pause_resume, "field 'mPauseResume' and method 'onPauseResumeClick'");
    target.mPauseResume = Utils.castView(view, R.id.button_pause_resume, "field 'mPauseResume'", Button.class);
    pauseResumeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPauseResumeClick();
      }
    });
    target.mRemaining = Utils.findRequiredViewAsType(source, R.id.text_remaining, "field 'mRemaining'", TextView.class);
    target.mDeviceStatus = Utils.findRequiredViewAsType(source, R.id.img_device_status, "field 'mDeviceStatus'", ImageView.class);
    target.mImageAcu = Utils.findRequiredViewAsType(source, R.id.img_acu, "field 'mImageAcu'", ImageView.class);
    target.mRadioMode = Utils.findRequiredViewAsType(source, R.id.group_mode, "field 'mRadioMode'", RadioGroup.class);
    target.mTimerMinus = Utils.findRequiredViewAsType(source, R.id.button_timer_minus, "field 'mTimerMinus'", ImageButton.class);
    target.mTimerPlus = Utils.findRequiredViewAsType(source, R.id.button_timer_plus, "field 'mTimerPlus'", ImageButton.class);
    target.mPasteTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'mPasteTip'", TextView.class);
    // Bound for its click only, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.button_finish, "method 'onFinishClick'");
    finishButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
  }

  @Override
  public void unbind() {
    MassageControl target = this.target;
    // The target is nulled before anything else, so a second unbind throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBarStrength = null;
    target.mSeekbarTimer = null;
    target.mLayoutControl = null;
    target.mLayoutTimer = null;
    target.mStart = null;
    target.mPauseResume = null;
    target.mRemaining = null;
    target.mDeviceStatus = null;
    target.mImageAcu = null;
    target.mRadioMode = null;
    target.mTimerMinus = null;
    target.mTimerPlus = null;
    target.mPasteTip = null;

    // Removing the listeners means a late click can no longer reach an activity whose fields are
    // already null.
    startButton.setOnClickListener(null);
    startButton = null;
    pauseResumeButton.setOnClickListener(null);
    pauseResumeButton = null;
    finishButton.setOnClickListener(null);
    finishButton = null;
  }
}
