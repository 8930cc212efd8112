/*
 * Robolectric tests of the search screen. They cover opening it from the main toolbar, its
 * hot-word tags, the live result list while text is typed, and the recent-search list kept in
 * SearchHistoryRepository under the "local" key. Typing goes through type(), which idles the main
 * looper so results are updated before they are checked. Recent searches are also read back from a
 * new activity instance, which shows they are stored and not only changed in the view.
 */
package com.norvefen.etens.view.impl.home;

import static com.norvefen.etens.view.impl.home.MainActivityTest.follow;
import static com.norvefen.etens.view.impl.home.MainActivityTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.norvefen.etens.AppTestCase;
import com.norvefen.etens.R;
import com.norvefen.etens.data.source.SearchHistoryRepository;
import com.norvefen.etens.view.impl.massage.AcuPointIntro;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class SearchActivityTest extends AppTestCase {

    private static List<String> texts(SearchActivity search, int id) {
        return visibleTexts(search.findViewById(id));
    }

    /**
     * Setting the text fires the field's watchers, and idling runs what they posted.
     */
    private static void type(SearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.edit_search)).setText(text);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hotWordAndTypedSearchOpenSymptomsAndTheWordIsKept() throws Exception {
        MainActivity main = startMain();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        final SearchActivity search = follow(main, SearchActivity.class);
        final ViewGroup tags = search.findViewById(R.id.layout_tag);
        // The tags are added after setup, so the test waits for children instead of checking
        // straight away.
        waitUntil(() -> tags.getChildCount() > 0);
        // The tag texts are compared in order and spelled exactly as the data gives them.
        assertEquals(Arrays.asList("Hiccup", "Flatulence", "Stomache", "Dyspepsia", "Constipation", "Insomina"),
                visibleTexts(tags));
        tags.getChildAt(0).performClick();
        // The first tag opens AcuPointIntro with that symptom's id as the "symptomId" extra.
        assertEquals(HICCUP, follow(search, AcuPointIntro.class).getIntent().getStringExtra("symptomId"));

        type(search, "stom");
        // While text is typed the recent list is GONE; "stom" matches only "Stomachache".
        assertEquals(View.GONE, search.findViewById(R.id.list_search).getVisibility());
        ListView results = search.findViewById(R.id.list_result);
        assertEquals(Arrays.asList("Stomachache"), texts(search, R.id.list_result));
        shadowOf(results).clickFirstItemContainingText("Stomachache");
        // A typed result is passed by its "title" extra.
        assertEquals("Stomachache", follow(search, AcuPointIntro.class).getIntent().getStringExtra("title"));
        // The typed word, not the chosen result, becomes the newest history entry at index 0.
        assertEquals("stom", SearchHistoryRepository.getInstance().getSearchHistories("local").get(0).getWord());
    }

    @Test
    public void emptyResultRecentSearchesAndTheirDeleteIcon() {
        startMain();
        SearchHistoryRepository.getInstance().saveSearchWord("local", "head");
        SearchHistoryRepository.getInstance().saveSearchWord("local", "fat");
        // The screen is built directly, so it opens showing the two words saved above.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();

        type(search, "xyz");
        // With no match the empty text shows, and the result list turns INVISIBLE rather than
        // GONE.
        assertEquals(View.VISIBLE, search.findViewById(R.id.text_empty_result).getVisibility());
        assertEquals(View.INVISIBLE, search.findViewById(R.id.list_result).getVisibility());
        // Clearing the text brings the recent list back.
        search.findViewById(R.id.img_clear).performClick();
        idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.list_search).getVisibility());

        ListView recent = search.findViewById(R.id.list_search);
        assertTrue(visibleTexts(recent).containsAll(Arrays.asList("head", "fat")));
        // The delete icon sits inside the row, which is found by its text among the list's
        // children.
        recent.getChildAt(shadowOf(recent).findIndexOfItemContainingText("fat"))
                .findViewById(R.id.img_delete).performClick();
        idle();
        assertFalse(visibleTexts(recent).contains("fat"));
        // A new instance still lacks "fat", so the deletion was stored.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        recent = search.findViewById(R.id.list_search);
        assertFalse(visibleTexts(recent).contains("fat"));

        // Picking a recent word fills the search box and runs the search, so "head" gives
        // "Headache".
        shadowOf(recent).clickFirstItemContainingText("head");
        idle();
        assertEquals("head", ((EditText) search.findViewById(R.id.edit_search)).getText().toString());
        assertEquals(Arrays.asList("Headache"), texts(search, R.id.list_result));
    }
}
