/*
 * Robolectric tests of the main screen's "me" tab. Each test starts the main activity, switches to
 * that tab and taps its entries, then checks through the activity's shadow which screen was
 * started next. The page's view is kept in the me field by openMe, so tap and shownId work only
 * after openMe has run. Every click is followed by idling the main looper so that posted work and
 * click debouncing finish before anything is asserted.
 */
package com.norvefen.etens.view.impl.home;

import static com.norvefen.etens.view.impl.home.MainActivityTest.follow;
import static com.norvefen.etens.view.impl.home.MainActivityTest.startMain;
import static com.norvefen.etens.view.impl.home.MainActivityTest.tabPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norvefen.etens.AppTestCase;
import com.norvefen.etens.R;
import com.norvefen.etens.data.model.local.Account;
import com.norvefen.etens.util.AccountManager;
import com.norvefen.etens.view.base.web.WebViewActivity;
import com.norvefen.etens.view.impl.Login;
import com.norvefen.etens.view.impl.me.About;
import com.norvefen.etens.view.impl.me.AfterSales;
import com.norvefen.etens.view.impl.me.EditProfile;
import com.norvefen.etens.view.impl.me.NotificationSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class MeFragmentTest extends AppTestCase {

    private MainActivity main;
    private View me;

    /**
     * Clicks the tab label and idles so the pager settles on the page, then takes that page's
     * fragment view; it sets main and me for the other helpers.
     */
    private void openMe() {
        main = startMain();
        main.findViewById(R.id.text_me).performClick();
        idle();
        me = tabPage(main, MeFragment.class, 2).getView();
    }

    /**
     * Taps an entry of the page (and lets ButterKnife's click debouncing pass).
     */
    private void tap(int id) {
        me.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The id label shows the phone number for a signed-in account, the name after a profile edit,
     * and "Not logged in" for a guest, as the tests check.
     */
    private String shownId() {
        return ((TextView) me.findViewById(R.id.text_user_id)).getText().toString();
    }

    /**
     * Leaving the account has three effects: Login is the next started activity, main is
     * finishing, and no current account is left. Reading the next started activity also takes it
     * off the shadow's queue.
     */
    private void assertOpensLogin() {
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(AccountManager.getInstance().getCurrentAccount());
    }

    /**
     * Reads the URL the web screen's WebView last loaded from its shadow, so no real page load is
     * needed.
     */
    private static String loadedUrl(Activity browser) {
        return shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void accountPagesProfileRefreshAndLogout() {
        // The returned account is kept so that its name can be changed before the profile result
        // comes back.
        Account account = MainActivityTest.signIn();
        openMe();
        assertEquals("13800000000", shownId());

        // Each entry is checked against the screen it opens right after its own tap.
        tap(R.id.text_about);
        assertTrue(visibleTexts(follow(main, About.class).getWindow().getDecorView()).contains("Version 1.0"));
        tap(R.id.text_feedback);
        follow(main, AfterSales.class);
        tap(R.id.text_system_settings);
        follow(main, NotificationSetting.class);
        tap(R.id.text_agreements);
        // Under the default locale the English agreement asset is loaded, while the zh test
        // expects agreement.html.
        assertEquals("file:///android_asset/agreement_en.html", loadedUrl(follow(main, WebViewActivity.class)));

        tap(R.id.img_head);
        // The avatar starts EditProfile for a result, so its intent is found among the activities
        // started for a result.
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EditProfile.class.getName(), edit.getComponent().getClassName());
        account.setName("Ann");
        // With the account's name changed, a RESULT_OK makes the page show "Ann" where the phone
        // number was.
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("Ann", shownId());

        tap(R.id.text_logout);
        assertOpensLogin();
    }

    @Test
    public void settingsSwitchesAreKept() {
        // Vibration is toggled on one instance and a fresh instance is then built. Notify and
        // light come back on and vibration off, so the click must have been stored and not only
        // held in the view.
        NotificationSetting settings = Robolectric.buildActivity(NotificationSetting.class).setup().get();
        ((CompoundButton) settings.findViewById(R.id.switch_vibration)).performClick();
        settings = Robolectric.buildActivity(NotificationSetting.class).setup().get();
        assertTrue(((CompoundButton) settings.findViewById(R.id.switch_notify)).isChecked());
        assertFalse(((CompoundButton) settings.findViewById(R.id.switch_vibration)).isChecked());
        assertTrue(((CompoundButton) settings.findViewById(R.id.switch_light)).isChecked());
    }

    @Test
    @Config(qualifiers = "zh")
    public void guestHasNoLogoutEntryAndGetsTheChineseAgreement() {
        AccountManager.getInstance().login(new Account("guest"), true);
        openMe();
        assertEquals("Not logged in", shownId());
        // A guest account gets no logout entry.
        assertEquals(View.GONE, me.findViewById(R.id.text_logout).getVisibility());
        tap(R.id.text_agreements);
        // With the zh qualifier the agreement asset without the _en suffix is loaded.
        assertEquals("file:///android_asset/agreement.html", loadedUrl(follow(main, WebViewActivity.class)));
        // the guest's avatar leads to the login screen
        tap(R.id.img_head);
        assertOpensLogin();
    }
}
