/*
 * Controls one massage session. MassageControlBuilder packs the settings into an intent, and
 * MassagePresenter gets that intent and drives the screen through the DetailView callbacks
 * (show*). Input from the mode buttons, the strength and timer bars, the start, pause and finish
 * buttons and the favourite menu is forwarded to the presenter. The strength bar's progress is
 * always one below the strength, while the timer bar's progress is the duration itself. The
 * presenter field must be set during init in onCreate, before the lifecycle methods or any
 * listener use it.
 */
package com.norvefen.etens.view.impl.massage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.framework.android.util.LocalizedStrings;
import com.norvefen.etens.R;
import com.norvefen.etens.presenter.MassagePresenter;
import com.norvefen.etens.util.AccountManager;
import com.norvefen.etens.util.ImageLoader;
import com.norvefen.etens.view.base.BaseToolbarActivity;
import com.norvefen.etens.view.contract.detail.DetailView;

public class MassageControl extends BaseToolbarActivity
        implements RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, DetailView {
    /**
     * Written as the "type" extra. It also selects the tip text, so type 0 reads the string
     * "past_tip_0".
     */
    public static final int TYPE_SYMPTOM = 0;

    @BindView(R.id.seekbar_strength)
    SeekBar mSeekBarStrength;
    @BindView(R.id.seekbar_timer)
    SeekBar mSeekbarTimer;
    @BindView(R.id.layout_control)
    ViewGroup mLayoutControl;
    @BindView(R.id.layout_timer)
    ViewGroup mLayoutTimer;
    @BindView(R.id.button_start)
    Button mStart;
    @BindView(R.id.button_pause_resume)
    Button mPauseResume;
    @BindView(R.id.text_remaining)
    TextView mRemaining;
    @BindView(R.id.img_device_status)
    ImageView mDeviceStatus;
    @BindView(R.id.img_acu)
    ImageView mImageAcu;
    @BindView(R.id.group_mode)
    RadioGroup mRadioMode;
    @BindView(R.id.text_tip)
    TextView mPasteTip;
    @BindView(R.id.button_timer_minus)
    ImageButton mTimerMinus;
    @BindView(R.id.button_timer_plus)
    ImageButton mTimerPlus;
    /**
     * Assigned only through setPresenter, and used by every lifecycle method and input handler
     * below.
     */
    private MassagePresenter presenter;

    /**
     * Gathers every extra on one Intent aimed at this activity. Nothing is launched until start(),
     * and each setter returns the builder so calls can be chained.
     */
    public static class MassageControlBuilder {
        private Intent intent;
        private Context context;

        public MassageControlBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, MassageControl.class);
        }

        public MassageControlBuilder setDuration(int duration) {
            intent.putExtra("duration", duration);
            return this;
        }

        public MassageControlBuilder setStrength(int strength) {
            intent.putExtra("strength", strength);
            return this;
        }

        public MassageControlBuilder setMode(int mode) {
            intent.putExtra("mode", mode);
            return this;
        }

        /**
         * The type and id are always stored together. initViews uses the type again to choose the
         * tip text.
         */
        public MassageControlBuilder setTypeAndId(int type, String id) {
            intent.putExtra("type", type);
            intent.putExtra("id", id);
            return this;
        }

        public MassageControlBuilder setAcuId(String acuId) {
            intent.putExtra("acuId", acuId);
            return this;
        }

        /**
         * Launches from the context given to the constructor. AcuPointIntro passes itself.
         */
        public void start() {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_massage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views must be bound before the presenter is created, because the show* callbacks
        // write straight to these fields.
        ButterKnife.bind(this);

        // the presenter hands itself back through setPresenter
        new MassagePresenter(this, this, getIntent()).init();

        // The listeners are attached only after init, so show* calls made during init do not echo
        // back to the presenter through onCheckedChanged or onProgressChanged.
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Relies on setPresenter having run during init; otherwise presenter is null here.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.onDestroy();
    }

    private void initViews() {
        mSeekbarTimer.setOnSeekBarChangeListener(this);
        mSeekBarStrength.setOnSeekBarChangeListener(this);
        // Consuming every touch stops the strength bar from being dragged. It changes only through
        // the plus/minus buttons or showStrength.
        mSeekBarStrength.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });


        mRadioMode.setOnCheckedChangeListener(this);

        // A missing "type" extra defaults to 0, which picks "past_tip_0".
        mPasteTip.setText(LocalizedStrings.getString("past_tip_" + getIntent().getIntExtra("type", 0)));

        // The "pic" extra is optional. Only a positive resource id replaces the image.
        int picResId = getIntent().getIntExtra("pic", 0);
        if (picResId > 0)
            mImageAcu.setImageResource(picResId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both the add and the remove favourite items are inflated. onPrepareOptionsMenu then
        // keeps exactly one of them visible.
        getMenuInflater().inflate(R.menu.menu_favourite, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // For a local account, isFavourite is never called and only the add item shows.
        if (!AccountManager.getInstance().isLocal() && presenter.isFavourite()) {
            menu.findItem(R.id.action_add_favourite).setVisible(false);
            menu.findItem(R.id.action_remove_favourite).setVisible(true);
        } else {
            menu.findItem(R.id.action_add_favourite).setVisible(true);
            menu.findItem(R.id.action_remove_favourite).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_favourite) {
            if (!AccountManager.getInstance().isLocal()) {
                // The values saved are the same as the ones sent on start: strength is the bar
                // progress plus one, and duration is the raw timer progress. invalidateOptionsMenu
                // re-runs onPrepareOptionsMenu so the visible item flips.
                presenter.saveFavourite(getMode(), mSeekBarStrength.getProgress() + 1, mSeekbarTimer.getProgress());
                invalidateOptionsMenu();
            } else {
                showToastRes(R.string.favourite_guest_not_available);
            }

        } else if (item.getItemId() == R.id.action_remove_favourite) {
            // The remove item is reachable only when onPrepareOptionsMenu showed it, which needs a
            // non-local account.
            presenter.deleteFavourite();
            invalidateOptionsMenu();
        }
        // super still runs for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.button_start)
    public void onStartClick() {
        // For example, strength progress 0 is sent as strength 1, and timer progress 15 is sent as
        // duration 15.
        presenter.startMassage(getMode(), mSeekBarStrength.getProgress() + 1,
                mSeekbarTimer.getProgress());
    }

    @OnClick(R.id.button_finish)
    public void onFinishClick() {
        presenter.stopMassage();
    }

    @OnClick(R.id.button_pause_resume)
    public void onPauseResumeClick() {
        presenter.togglePause();
    }

    @Override
    public void showStarted(int duration) {
        updateControls(false);
        mPauseResume.setText(R.string.pause);
    }

    @Override
    public void showIdleControls() {
        updateControls(true);
    }

    @Override
    public void showRunningControls() {
        updateControls(false);
        mPauseResume.setText(R.string.pause);
    }

    /**
     * The dialog can't be cancelled, so the user must choose. Finish stops the running program and
     * keeps this screen open, while continue closes this screen and leaves the program running.
     */
    @Override
    public void showOtherProgramRunning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.running);
        builder.setCancelable(false);
        builder.setMessage(R.string.will_terminate_current);
        builder.setPositiveButton(R.string.finish, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                presenter.stopMassage();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.continue_to, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    public void showTime(String time) {
        mRemaining.setText(time);
    }

    @Override
    public void showMode(int mode) {
        // Looks up a resource id by name, e.g. mode 2 checks the button named "radio_2". This fires
        // onCheckedChanged, which sends the mode back to the presenter.
        mRadioMode.check(LocalizedStrings.getId("radio_" + mode));
    }

    @Override
    public void showStrength(int strength) {
        // Inverse of the +1 used when reading the bar: strength 3 sets progress 2.
        mSeekBarStrength.setProgress(strength - 1);
    }

    @Override
    public void showDuration(int duration) {
        // No offset is used here, unlike strength: a duration of 15 sets the timer progress to 15.
        mSeekbarTimer.setProgress(duration);
    }

    @Override
    public void showImageRes(int resId) {
        mImageAcu.setImageResource(resId);
    }

    @Override
    public void showImageUrl(String url) {
        ImageLoader.load(this, url, mImageAcu);
    }

    @Override
    public void showName(String name) {
        setTitleText(name);
    }

    @Override
    public void showDeviceConnected() {
        mDeviceStatus.setImageResource(R.drawable.ic_device_connected);
    }

    @Override
    public void showDeviceDisconnected() {
        mDeviceStatus.setImageResource(R.drawable.ic_device_disconnected);
    }

    @Override
    public void showPausedControls() {
        updateControls(false);
        // Same running layout as showRunningControls, but the button offers resume instead of pause.
        mPauseResume.setText(R.string.resume);
    }

    /**
     * true gives the idle layout: the start button is shown, the run controls are hidden and the
     * timer can be edited. false gives the reverse. The strength bar and its buttons are left
     * enabled in both cases.
     */
    private void updateControls(boolean isStarting) {
        mStart.setVisibility(isStarting ? View.VISIBLE : View.GONE);
        mLayoutControl.setVisibility(isStarting ? View.GONE : View.VISIBLE);
        mSeekbarTimer.setEnabled(isStarting);
        mTimerMinus.setEnabled(isStarting);
        mTimerPlus.setEnabled(isStarting);
    }

    @Override
    public void setPresenter(MassagePresenter controller) {
        presenter = controller;
    }

    @Override
    public void showMessageRes(int id) {
        showToastRes(id);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.seekbar_timer) {
            Log.d("MassageControl", "Timer:" + progress);
            // The timer bar is enabled only before starting, so the presenter's own countdown
            // updates through showDuration are not fed back as new durations.
            if (seekBar.isEnabled())
                presenter.setDuration(progress);
        } else if (seekBar.getId() == R.id.seekbar_strength) {
            // Strength changes are always forwarded, including ones set from showStrength.
            presenter.setStrength(progress + 1);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Each button id maps to one bar and a step of one. Any other id falls through with no change.
     */
    public void changeSeekValue(View view) {
        switch (view.getId()) {
            case R.id.button_strength_minus:
                adjustSeekBar(mSeekBarStrength, -1);
                break;
            case R.id.button_strength_plus:
                adjustSeekBar(mSeekBarStrength, 1);
                break;
            case R.id.button_timer_minus:
                adjustSeekBar(mSeekbarTimer, -1);
                break;
            case R.id.button_timer_plus:
                adjustSeekBar(mSeekbarTimer, 1);
                break;
        }
    }

    /**
     * The mode is parsed from the checked button's tag string, so a tag "2" gives mode 2. It
     * relies on some button in the group being checked.
     */
    private int getMode() {
        return Integer.valueOf((String) findViewById(mRadioMode.getCheckedRadioButtonId()).getTag());
    }

    /**
     * SeekBar keeps the progress within 0 and its maximum, so stepping past either end changes
     * nothing. A real change fires onProgressChanged, which then reaches the presenter.
     */
    private void adjustSeekBar(SeekBar seekBar, int offset) {
        seekBar.setProgress(seekBar.getProgress() + offset);
    }

    /**
     * The checked id passed in is ignored. The mode is read again from the checked button's tag.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        presenter.setMode(getMode());
    }
}
