/*
 * Tests the main screen's tab switcher, its first-start notice and back-to-exit, and provides
 * static helpers that other screen tests import: startMain, signIn, follow and tabPage. startMain
 * imports the bundled data and logs in the local account only when no account is current, so
 * calling it again in one test skips that setup. Tab pages are found by a fragment tag made of the
 * page class name, "@" and the tab index. The toolbar is checked for a search item to tell which
 * tabs offer search.
 */
package com.norvefen.etens.view.impl.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.norvefen.etens.AppTestCase;
import com.norvefen.etens.R;
import com.norvefen.etens.StartTest;
import com.norvefen.etens.data.model.local.Account;
import com.norvefen.etens.data.source.AccountRepository;
import com.norvefen.etens.util.AccountManager;
import com.norvefen.etens.view.base.web.WebViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestCase {

    /**
     * The main screen after the first start's import, for the signed-in account or else the
     * local one.
     */
    public static MainActivity startMain() {
        if (AccountManager.getInstance().getCurrentAccount() == null) {
            importBundledData();
            AccountManager.getInstance().loginLocal();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Signs the account "u1" in (saved with its token, as a login does).
     */
    public static Account signIn() {
        // Saved through the repository before login, so later lookups of u1 find the stored
        // account with its token.
        Account account = new Account("u1");
        account.setToken("t1");
        account.setMobile("13800000000");
        AccountRepository.getInstance().saveAccount(account);
        AccountManager.getInstance().login(account);
        return account;
    }

    /**
     * Builds the activity that the given one started last, as Android would.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Fails unless the last started intent names the expected class; the activity is then
        // taken through setup to resumed.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * The fragment that the tab switcher shows for a tab.
     */
    public static Fragment tabPage(MainActivity main, Class<?> page, int index) {
        // For example, the home tab is found under SymptomsFragment's full class name followed by
        // "@0".
        return main.getSupportFragmentManager().findFragmentByTag(page.getName() + "@" + index);
    }

    private static boolean hasSearchAction(MainActivity main) {
        // Checks for the item's presence, not its visibility: on the me tab the menu has no search
        // item at all.
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search) != null;
    }

    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchAndKeepTheirPagesWithSearchOnHomeAndDiscover() throws Exception {
        // startApp must land on the main screen for this cast to hold.
        MainActivity main = (MainActivity) StartTest.startApp();
        Fragment home = tabPage(main, SymptomsFragment.class, 0);
        assertTrue(home.isVisible());
        assertTrue(hasSearchAction(main));
        ViewPager pager = home.getView().findViewById(R.id.pager);
        // The inner pager is moved to page 2 so the return to home can prove the fragment kept its
        // state.
        pager.setCurrentItem(2);

        tap(main, R.id.text_discover);
        Fragment discover = tabPage(main, WebViewFragment.class, 1);
        assertTrue(discover.isVisible());
        assertTrue(home.isHidden());
        assertTrue(hasSearchAction(main));

        tap(main, R.id.text_me);
        assertTrue(tabPage(main, MeFragment.class, 2).isVisible());
        assertTrue(discover.isHidden());
        assertFalse(hasSearchAction(main));
        assertTrue(main.findViewById(R.id.text_me).isSelected());
        assertFalse(main.findViewById(R.id.text_discover).isSelected());

        tap(main, R.id.text_home);
        // The same fragment instance comes back, shown again rather than recreated, and still on
        // page 2.
        assertSame(home, tabPage(main, SymptomsFragment.class, 0));
        assertTrue(home.isVisible());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(hasSearchAction(main));
    }

    @Test
    public void noticeShowsOnEveryStartUntilNeverShowIsChecked() {
        // The first round leaves the box unchecked so the second start shows the notice again;
        // checking it there means the third start finds no dialog fragment.
        for (boolean check : new boolean[]{false, true}) {
            MainActivity main = startMain();
            AlertDialog dialog = (AlertDialog) ((AgreementDialog) main.getFragmentManager()
                    .findFragmentByTag("dialog")).getDialog();
            assertTrue(dialog.isShowing());
            if (check) {
                dialog.findViewById(R.id.checkbox_never).performClick();
            }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        assertNull(startMain().getFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void backShowsTheHintAndASecondPressWithinTwoSecondsLeaves() throws Exception {
        MainActivity main = startMain();
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // the app reads the wall clock
        Thread.sleep(2100);
        // More than two seconds have passed, so the earlier press no longer counts: this one only
        // shows the hint again and the next one closes the screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
