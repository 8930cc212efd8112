/*
 * Hosts the three-tab home screen and a quick-entrance bar that mirrors a bound MassageService.
 * onCreate starts the service on a fresh launch and picks the tab. onStart binds to the service
 * and subscribes to its state events, and onStop undoes both. Tab changes go through
 * setTabSelected and showTab, which swap fragments via FragmentSwitcher. The service callback and
 * the event handler update the bar's state text, countdown and visibility, and the shared
 * quickEntranceShown flag decides whether a tab may show the bar.
 */
package com.norvefen.etens.view.impl.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.framework.android.util.LocalizedStrings;
import com.norvefen.etens.R;
import com.norvefen.etens.service.MassageService;
import com.norvefen.etens.util.ChannelUtils;
import com.norvefen.etens.util.FragmentSwitcher;
import com.norvefen.etens.util.PreferenceUtils;
import com.norvefen.etens.util.StringUtils;
import com.norvefen.etens.view.base.BaseToolbarActivity;
import com.norvefen.etens.view.base.web.WebViewFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseToolbarActivity {

    @BindView(R.id.layout_quick_entrance) ViewGroup mQuickEntrance;
    @BindView(R.id.text_remaining) TextView mRemaining;
    @BindView(R.id.text_state) TextView mState;
    /**
     * Built from the saved bundle in onCreate and writes its own state back into the bundle in
     * onSaveInstanceState.
     */
    private FragmentSwitcher tabSwitcher;
    /**
     * View id of the selected tab button (text_home, text_discover or text_me), saved and restored
     * under the "check" key.
     */
    private int currentTab;
    /**
     * Non-null only between onServiceConnected and a disconnect, so callers check it before use.
     */
    private MassageService massageService;
    /**
     * Time in milliseconds of the last back press that only showed the exit toast; 0 means none
     * yet.
     */
    private long lastBackPressTime = 0;
    /**
     * Read in onDestroy. onSaveInstanceState clears it, so a destruction that follows a state save
     * leaves the service running, and finish sets it again.
     */
    private boolean shouldStopService = true;
    /**
     * True once the service has been seen busy; setQuickEntranceVisible shows the bar only while
     * this holds.
     */
    private boolean quickEntranceShown;
    /**
     * Created in onCreate on the main thread, so Runnables posted from the service callback touch
     * views on that thread.
     */
    private Handler mainHandler;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            massageService = ((MassageService.LocalBinder) service).getService();
            // An idle service hides the bar. Otherwise the bar shows the current state and time
            // (on any tab but "me"), and later tab switches may show it too.
            if (massageService.isIdle()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mQuickEntrance.setVisibility(View.GONE);
                    }
                });
                quickEntranceShown = false;
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mState.setText(LocalizedStrings.getString("state_" + massageService.getState()));
                        showRemainingTime(massageService.getRemainingSeconds());
                        mQuickEntrance.setVisibility(currentTab == R.id.text_me ? View.GONE : View.VISIBLE);
                        quickEntranceShown = true;
                    }
                });
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            massageService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mainHandler = new Handler();
        tabSwitcher = new FragmentSwitcher(this, savedInstanceState);
        if (savedInstanceState == null) {
            currentTab = R.id.text_home;
            // Only a fresh launch starts the service; a recreated activity restores the tab saved
            // in onSaveInstanceState instead.
            MassageService.launchService(this);
        } else {
            currentTab = savedInstanceState.getInt("check");
        }
        // Selecting the tab also shows its fragment and sets the title and bar visibility.
        setTabSelected(findViewById(currentTab), true);
        if (PreferenceUtils.isShowNotice()) {
            AgreementDialog.newInstance().show(getFragmentManager(), "dialog");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the service if needed; the connection fills massageService
        // later, so it can still be null right after onStart.
        bindService(new Intent(this, MassageService.class), serviceConnection, BIND_AUTO_CREATE);
        // Registered only between onStart and onStop, so state events reach this screen only while
        // it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindService(serviceConnection);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shouldStopService) {
            MassageService.terminateService(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getTitleResId() {
        return R.string.app_name;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Search appears on every tab but "me"; showTab calls invalidateOptionsMenu so this runs
        // again after each switch.
        if (currentTab != R.id.text_me) {
            getMenuInflater().inflate(R.menu.menu_search, menu);
            return true;
        } else
            return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            SearchActivity.launch(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Two presses less than 2000 ms apart exit: a press at 0 ms shows the toast, one at 1500
        // ms finishes, while one at 2500 ms only shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            shouldStopService = true;
            finish();
        } else {
            lastBackPressTime =  System.currentTimeMillis();
            showToastRes(R.string.press_again_exit);
        }
    }

    public void onTabClick(View view) {
        // Tapping the selected tab does nothing. The old tab is deselected first because selecting
        // the new one overwrites currentTab.
        if (view.getId() != currentTab) {
            setTabSelected(findViewById(currentTab), false);
            setTabSelected(view, true);
        }
    }

    public void quickStart(View view) {
        // Ignored until the service is bound.
        if (massageService != null) {
            massageService.openControl(this);
        }
    }

    private void setTabSelected(View view, boolean selected) {
        view.setSelected(selected);
        // Only selection changes currentTab and the shown fragment; deselection just clears the
        // view's selected state.
        if (selected) {
            currentTab = view.getId();
            showTab(currentTab);
        }
    }

    @Override
    public void finish() {
        super.finish();
        shouldStopService = true;
    }

    private void showTab(int tabId) {
        switch (tabId) {
            case R.id.text_home:
                // The second argument (0, 1, 2) is the index FragmentSwitcher is given for each
                // tab.
                tabSwitcher.switchTo(R.id.content, 0, SymptomsFragment.class, null);
                setTitleVisibility(View.VISIBLE);
                setQuickEntranceVisible(true);
                break;
            case R.id.text_discover:
                // The mainland channel loads the article list from the configured web server;
                // other channels load a page bundled in the app's assets.
                String articleListUrl = ChannelUtils.isMainland() ? PreferenceUtils.getWebServer() + "/article/articlelist"
                            : "file:///android_asset/web/ArticleList.html";
                tabSwitcher.switchTo(R.id.content, 1, WebViewFragment.class, WebViewFragment.createArguments(articleListUrl, false));
                setTitleVisibility(View.VISIBLE);
                setQuickEntranceVisible(true);
                break;
            case R.id.text_me:
                tabSwitcher.switchTo(R.id.content, 2, MeFragment.class, null);
                // On the "me" tab the title is hidden for the mainland channel only.
                setTitleVisibility(ChannelUtils.isMainland() ? View.GONE : View.VISIBLE);
                setQuickEntranceVisible(false);
                break;
        }
        invalidateOptionsMenu();
    }

    private void setQuickEntranceVisible(boolean visible) {
        // A tab can ask for the bar, but it appears only once the service is known busy; for
        // example, the home tab with an idle service keeps it hidden.
        boolean mustVisible = quickEntranceShown && visible;
        mQuickEntrance.setVisibility(mustVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        tabSwitcher.saveState(outState);
        outState.putInt("check", currentTab);
        shouldStopService = false;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * MAIN_ORDERED delivers on the main thread through a queue, so these handlers can touch views
     * whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(MassageService.StateEvent stateEvent) {
        switch (stateEvent.state) {
            case MassageService.STATE_IDLE:
                showDeviceDetached();
                break;
            // This state only shows the attached toast and leaves the bar as it is.
            case 2:
                showDeviceAttached();
                break;
            case MassageService.STATE_COUNT_DOWN_TICK:
                updateRemainingTime(stateEvent.remainingSeconds);
                break;
            case MassageService.STATE_COUNT_DOWN_FINISH:
                showMassageFinished();
                break;
        }
    }

    public void updateRemainingTime(int seconds) {
        showRemainingTime(seconds);
    }

    public void showMassageFinished() {
        mState.setText(R.string.massage_finished);
        // The finished state shows a fixed 00:00 rather than the last tick.
        mRemaining.setText("00:00");
    }

    public void showDeviceDetached() {
        // Clearing quickEntranceShown keeps the bar hidden on later tab switches until the service
        // reconnects busy.
        mQuickEntrance.setVisibility(View.GONE);
        showToastRes(R.string.device_detached);
        quickEntranceShown = false;
    }

    public void showDeviceAttached() {
        showToastRes(R.string.device_attached);
    }

    private void showRemainingTime(int seconds){
        // Splits seconds into minutes and a remainder: 125 gives 2 and 5, each passed through
        // padTwoDigits and joined with a colon.
        int minutesPart = seconds / 60;
        int secondsPart = seconds - minutesPart * 60;
        mRemaining.setText(StringUtils.padTwoDigits(minutesPart) + ":" + StringUtils.padTwoDigits(secondsPart));
    }

    @Override
    protected boolean showBackIcon() {
        return false;
    }
}
