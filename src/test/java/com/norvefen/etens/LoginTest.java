/*
 * Covers the Login screen and holds helpers that other tests reuse. requestCode fills in the
 * number and waits for the code button to disable. login then types the server's latest code for
 * that number and waits for the screen to finish, and click idles the main looper before each
 * click. The tests check the validation toasts, a wrong and then a right code, what a code login
 * stores and syncs, and the guest path that the trial link opens.
 */
package com.norvefen.etens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.common.util.DateUtils;
import com.norvefen.etens.data.model.local.Account;
import com.norvefen.etens.data.source.AccountRepository;
import com.norvefen.etens.data.source.local.DatabaseHelper;
import com.norvefen.etens.data.source.local.SynchronizeDao;
import com.norvefen.etens.util.AccountManager;
import com.norvefen.etens.view.impl.Login;
import com.norvefen.etens.view.impl.home.MainActivity;
import com.norvefen.etens.view.impl.massage.MassageControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestCase {

    /**
     * Opens the Login screen, asks for a code for the number and waits for the reply (the button
     * counts down).
     */
    public static Login requestCode(String mobile) throws Exception {
        final Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_mobile)).setText(mobile);
        click(login, R.id.button_auth);
        // The button disabling is the sign that the server answered and the countdown began;
        // returning earlier could leave no code yet for login to read.
        waitUntil(() -> !login.findViewById(R.id.button_auth).isEnabled());
        return login;
    }

    /**
     * Logs in through the Login screen with the code the server made; returns the finished screen.
     */
    public static Login login(String mobile) throws Exception {
        final Login login = requestCode(mobile);
        ((EditText) login.findViewById(R.id.edit_code)).setText(server.lastCode(mobile));
        click(login, R.id.button_login);
        waitUntil(() -> login.isFinishing());
        return login;
    }

    /**
     * Clicks the view once the main looper has run (ButterKnife's click handlers take one click
     * per looper turn).
     */
    public static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /**
     * Reads the newest toast right after the click, so it only suits checks the screen makes
     * before any server call.
     */
    private static String toastAfterClick(Login login, int id) {
        click(login, id);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void codeLoginSavesSyncsAndOpensMain() throws Exception {
        final Login login = Robolectric.buildActivity(Login.class).setup().get();
        EditText mobile = login.findViewById(R.id.edit_mobile);
        // An empty number, a ten-digit number, then an eleven-digit number with an empty code each
        // give their own toast before anything is sent.
        assertEquals("Please enter your mobile number", toastAfterClick(login, R.id.button_auth));
        mobile.setText("1380013800");
        assertEquals("Invalid mobile number", toastAfterClick(login, R.id.button_auth));
        mobile.setText("13800138000");
        assertEquals("Please enter the verification code", toastAfterClick(login, R.id.button_login));

        TextView button = login.findViewById(R.id.button_auth);
        click(login, R.id.button_auth);
        // The label changes at once on click; the countdown text of digits followed by " s" is
        // checked only after the reply has disabled the button.
        assertEquals("Sending…", button.getText().toString());
        waitUntil(() -> !button.isEnabled());
        assertTrue(button.getText().toString().matches("\\d+ s"));
        String code = server.lastCode("13800138000");

        EditText codeEdit = login.findViewById(R.id.edit_code);
        codeEdit.setText("12345");
        click(login, R.id.button_login);
        // The server's reply rejects the wrong code, so the test waits for the toast instead of
        // reading it at once, and the screen must stay open.
        waitUntil(() -> "Wrong auth code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        codeEdit.setText(code);
        click(login, R.id.button_login);
        waitUntil(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Account current = AccountManager.getInstance().getCurrentAccount();
        assertFalse(AccountManager.getInstance().isLocal());
        assertEquals("13800138000", AccountRepository.getInstance().getAccount(current.getId()).getMobile());
        SynchronizeDao sync = new SynchronizeDao(DatabaseHelper.getInstance().getDatabase());
        // A last download time past the initial date for the massagerecord table shows that the
        // login's sync ran for the new account.
        assertNotEquals(DateUtils.initialDate(),
                sync.findByTableAndAccount(current.getId(), "massagerecord").getLastDownloadTime());
    }

    @Test
    public void trialLoginRunsAsGuest() throws Exception {
        importBundledData();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The trial link switches to the local account synchronously, so isLocal is checked
        // without waiting.
        login.findViewById(R.id.text_trail).performClick();
        assertTrue(AccountManager.getInstance().isLocal());
        Intent next = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // Page 2 of the pager shows the guest layout while the local account is in use.
        waitUntil(() -> main.findViewById(R.id.layout_guest).isShown());
        main.findViewById(R.id.text_me).performClick();
        waitUntil(() -> main.findViewById(R.id.text_user_id) != null);
        assertEquals("Not logged in", ((TextView) main.findViewById(R.id.text_user_id)).getText().toString());

        // A massage on SHOULDER for 10 started from the guest main screen gives a MassageControl
        // whose add-favourite action refuses without an account.
        new MassageControl.MassageControlBuilder(main).setTypeAndId(1, SHOULDER).setDuration(10).start();
        MassageControl control = Robolectric.buildActivity(MassageControl.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(control).clickMenuItem(R.id.action_add_favourite);
        assertEquals("Favourites need an account. Tap here to log in.", ShadowToast.getTextOfLatestToast());
    }
}
