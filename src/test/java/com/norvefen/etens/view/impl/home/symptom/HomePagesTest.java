/*
 * Robolectric tests of the home tab's three pages (symptom categories, body parts and favourites)
 * and of the screens they lead to. Paths end at the massage control screen, whose extras
 * controlExtras reads. openPage starts a new main activity, selects a page and returns its list,
 * and it also sets main for the later assertions. Favourites are written straight into
 * FavouriteRepository by saveFavourite for the account id "u1", and then the page is opened to see
 * them.
 */
package com.norvefen.etens.view.impl.home.symptom;

import static com.norvefen.etens.view.impl.home.MainActivityTest.follow;
import static com.norvefen.etens.view.impl.home.MainActivityTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvefen.etens.AppTestCase;
import com.norvefen.etens.R;
import com.norvefen.etens.data.model.local.Account;
import com.norvefen.etens.data.model.local.AcuPoint;
import com.norvefen.etens.data.model.local.BodyPart;
import com.norvefen.etens.data.model.local.Favourite;
import com.norvefen.etens.data.model.local.Symptom;
import com.norvefen.etens.data.source.FavouriteRepository;
import com.norvefen.etens.util.AccountManager;
import com.norvefen.etens.view.impl.Login;
import com.norvefen.etens.view.impl.home.MainActivity;
import com.norvefen.etens.view.impl.home.MainActivityTest;
import com.norvefen.etens.view.impl.home.SymptomsFragment;
import com.norvefen.etens.view.impl.massage.AcuPointIntro;
import com.norvefen.etens.view.impl.massage.DetailList;
import com.norvefen.etens.view.impl.massage.MassageControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The home tab's pages. ButterKnife's click handlers stay off after a click until the main looper
 * runs (for the next tests too), so such clicks are followed by idle().
 */
public class HomePagesTest extends AppTestCase {

    /**
     * Symptom id used for a favourite saved with no acupoint.
     */
    private static final String INSOMNIA = "d443ee35-85e5-11e6-af8a-ac853d9f54d4";

    /**
     * Replaced on each openPage call.
     */
    private MainActivity main;

    /**
     * Starts the main screen and picks the home tab's page (0 symptoms, 1 body parts, 2
     * favourites); returns its list.
     */
    private ListView openPage(int page) {
        main = startMain();
        View home = MainActivityTest.tabPage(main, SymptomsFragment.class, 0).getView();
        ((TabLayout) home.findViewById(R.id.tab)).getTabAt(page).select();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = home.findViewById(R.id.pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.list);
    }

    /**
     * The control screen that the activity opened, with its extras in Builder order: type, id,
     * acuId, mode, strength, duration (absent ones as null).
     */
    static List<Object> controlExtras(Activity from) {
        // Takes the next started intent off the queue and fails unless it targets MassageControl.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MassageControl.class.getName(), intent.getComponent().getClassName());
        // Bundle.get gives null for missing keys, so the fixed order can be compared as a whole
        // list with Arrays.asList, nulls included.
        return Arrays.asList(intent.getExtras().get("type"), intent.getExtras().get("id"),
                intent.getExtras().get("acuId"), intent.getExtras().get("mode"),
                intent.getExtras().get("strength"), intent.getExtras().get("duration"));
    }

    private static int picture(ImageView view) {
        // The raw resource the drawable came from, so the shown acupoint picture can be compared
        // with resource ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void symptomCategoryToAcupointStartsItsPairing() {
        ListView categories = openPage(0);
        // A category row shows its name and its symptom count.
        assertTrue(visibleTexts(categories).containsAll(Arrays.asList("Sleep and head", "2 symptoms")));
        shadowOf(categories).clickFirstItemContainingText("Digestion");

        DetailList detail = follow(main, DetailList.class);
        assertEquals("Digestion", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        ListView symptoms = detail.findViewById(R.id.list);
        assertEquals(5, symptoms.getAdapter().getCount());
        assertTrue(visibleTexts(symptoms).containsAll(Arrays.asList("Flatulence", "Constipation")));
        shadowOf(symptoms).clickFirstItemContainingText("Hiccup");

        AcuPointIntro intro = follow(detail, AcuPointIntro.class);
        assertEquals("Hiccup", ((TextView) intro.findViewById(R.id.text_title)).getText().toString());
        TabLayout tabs = intro.findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Zhongwan", tabs.getTabAt(0).getText().toString());
        assertEquals("Neiguan", tabs.getTabAt(1).getText().toString());
        ImageView image = intro.findViewById(R.id.img_acu);
        // The first tab's picture shows at first, and selecting tab 1 then idling moves the pager
        // to 1 and swaps the picture.
        assertEquals(R.raw.acu_zhongwan, picture(image));
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) intro.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(R.raw.acu_neiguan, picture(image));

        intro.findViewById(R.id.button_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Start sends type 0 for a symptom, the symptom id, the selected tab's acupoint (NEIGUAN),
        // then mode 1, strength 3 and duration 10.
        assertEquals(Arrays.asList(0, HICCUP, NEIGUAN, 1, 3, 10), controlExtras(intro));

        // a symptom without acupoints has nothing to start
        intro = Robolectric.buildActivity(AcuPointIntro.class, new Intent().putExtra("symptomId", "none")).setup().get();
        intro.findViewById(R.id.button_start).performClick();
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void bodyPartStartsTheControlForThatPart() {
        ListView parts = openPage(1);
        assertEquals(4, parts.getAdapter().getCount());
        // The second of four rows gives type 1 with SHOULDER, and no acupoint, mode, strength or
        // duration extras.
        shadowOf(parts).performItemClick(1);
        assertEquals(Arrays.asList(1, SHOULDER, null, null, null, null), controlExtras(main));
    }

    private static void saveFavourite(String accountId, int type, String id, String acuId,
                                      int mode, int strength, int duration) {
        // as MassagePresenter.saveFavourite does
        FavouriteRepository repository = FavouriteRepository.getInstance();
        // The repository's favourite for this account, type and id is filled and stored by
        // updateFavourite. Type 0 carries a symptom and an acupoint, and any other type carries a
        // body part. The account id is used as the user id too.
        Favourite favourite = repository.findFavourite(accountId, type, id);
        favourite.setSourceType(type);
        if (type == 0) {
            favourite.setSymptom(new Symptom(id));
            favourite.setAcuPoint(new AcuPoint(acuId));
        } else {
            favourite.setBodyPart(new BodyPart(id));
        }
        favourite.setMode(mode);
        favourite.setStrength(strength);
        favourite.setDuration(duration);
        favourite.setUserId(accountId);
        favourite.setAccountId(accountId);
        repository.updateFavourite(favourite);
    }

    @Test
    public void favouritesListStartAndDelete() {
        importBundledData();
        MainActivityTest.signIn();
        saveFavourite("u1", 0, HICCUP, NEIGUAN, 1, 3, 10);
        saveFavourite("u1", 1, SHOULDER, null, 2, 6, 20);

        ListView favourites = openPage(2);
        // A symptom row shows the acupoint, the mode and strength label, and the minutes; a
        // body-part row leaves out the acupoint. For example, mode 1 strength 3 reads
        // "Kneading/Weak" and mode 2 strength 6 reads "Tapping/Medium".
        assertTrue(visibleTexts(favourites).containsAll(Arrays.asList("Hiccup", "Neiguan | Kneading/Weak | 10min",
                "Shoulder", "Tapping/Medium | 20min")));
        shadowOf(favourites).clickFirstItemContainingText("Hiccup");
        assertEquals(Arrays.asList(0, HICCUP, NEIGUAN, 1, 3, 10), controlExtras(main));

        // long press: the list's context menu, its one item, then the confirmation's delete button
        int row = shadowOf(favourites).findIndexOfItemContainingText("Hiccup");
        favourites.showContextMenuForChild(favourites.getChildAt(row));
        // The context menu is a framework AlertDialog while the confirmation is a support-library
        // one, so the two use different casts.
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the body-part favourite is left, both in the list and in the repository.
        assertEquals(1, favourites.getAdapter().getCount());
        assertFalse(visibleTexts(favourites).contains("Hiccup"));
        assertEquals(1, FavouriteRepository.getInstance().getFavourites("u1").size());

        // a symptom favourite whose acupoint is gone is shown without it
        saveFavourite("u1", 0, INSOMNIA, null, 1, 3, 10);
        assertTrue(visibleTexts(openPage(2)).containsAll(Arrays.asList("Insomnia", "Kneading/Weak | 10min")));
    }

    @Test
    public void emptyFavouritesShowTheEmptyViewAndAGuestTheLoginEntry() {
        // The list's parent holds the empty and guest layouts.
        View page = (View) openPage(2).getParent();
        // With no favourites the empty layout shows and the guest entry stays GONE.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_guest).getVisibility());

        // Under a guest account the guest entry shows, and tapping it leads to Login, finishes
        // main and clears the current account.
        AccountManager.getInstance().login(new Account("guest"), true);
        page = (View) openPage(2).getParent();
        View guest = page.findViewById(R.id.layout_guest);
        assertEquals(View.VISIBLE, guest.getVisibility());
        guest.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(AccountManager.getInstance().getCurrentAccount());
    }
}
