/*
 * Starts the app from Splash and follows each started activity the way the system would, because
 * Robolectric only records the intents. startApp waits for Splash to finish and then builds
 * whatever it launched. The tests check that a first start reaches the main screen, starts
 * SyncService and lists the imported categories. They also check that starts still reach the main
 * screen when the data import fails.
 */
package com.norvefen.etens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.norvefen.etens.data.source.SynchronizeRepository;
import com.norvefen.etens.data.source.local.DatabaseHelper;
import com.norvefen.etens.service.SyncService;
import com.norvefen.etens.view.impl.Splash;
import com.norvefen.etens.view.impl.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class StartTest extends AppTestCase {

    /**
     * Follows the screens Splash opens, as Android would, and returns the one it ends on.
     */
    public static Activity startApp() throws Exception {
        final Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitUntil(() -> splash.isFinishing());
        return next(splash);
    }

    /**
     * Starts the activity that the given one started, as Android would.
     */
    public static Activity next(Activity activity) throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The target class is looked up by name from the intent's component, and the intent is
        // passed on so the new screen sees its extras.
        Activity started = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        waitUntil(() -> true);
        return started;
    }

    @Test
    public void firstStartImportsDataAndOpensHomeWithCategories() throws Exception {
        Activity main = startApp();
        assertTrue(main instanceof MainActivity);
        assertEquals(SyncService.class.getName(),
                shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(main.findViewById(R.id.text_home).isSelected());

        ListView categories = main.findViewById(R.id.list);
        // Each category row yields its name and then its symptom count, so the first two texts
        // belong to the first row.
        List<String> texts = visibleTexts(categories);
        assertEquals("Digestion", texts.get(0));
        assertEquals("5 symptoms", texts.get(1));
        assertTrue(texts.contains("Body shaping"));
    }

    /**
     * With this device's symptomtype sync row gone, the imports report failure; the first start
     * and the next one still move on.
     */
    @Test
    public void startsMoveOnWhenTheDataImportFails() throws Exception {
        SynchronizeRepository.getInstance().clearSynchronize(GlobalContext.getInstance().getDeviceUuid());
        // Removes the symptomtype row for every account, not only this device's, since the delete
        // filters on table name alone.
        DatabaseHelper.getInstance().getDatabase().getSQLiteDatabase()
                .delete("synchronize", "tableName = ?", new String[]{"symptomtype"});
        assertTrue(startApp() instanceof MainActivity);
        assertTrue(startApp() instanceof MainActivity);
    }
}
