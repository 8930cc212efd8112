package com.norvefen.etens;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.android.util.PreferenceHelper;
import com.norvefen.etens.backend.BackendServer;
import com.norvefen.etens.data.source.AcuPointRepository;
import com.norvefen.etens.data.source.BodyPartRepository;
import com.norvefen.etens.data.source.FavouriteRepository;
import com.norvefen.etens.data.source.MassageRecordRepository;
import com.norvefen.etens.data.source.SearchHistoryRepository;
import com.norvefen.etens.data.source.SymptomAcuPointRepository;
import com.norvefen.etens.data.source.SymptomRepository;
import com.norvefen.etens.data.source.SymptomTypeRepository;
import com.norvefen.etens.data.source.SynchronizeRepository;
import com.norvefen.etens.data.source.local.DatabaseHelper;
import com.norvefen.etens.service.MassageService;
import com.norvefen.etens.util.AccountManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Robolectric makes a new application (and data directory) per test but keeps static fields, so
 * the app's singletons are made again for each test, as on a fresh start of the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    public static final String HICCUP = "b0b4a0a9-85e5-11e6-af8a-ac853d9f54d4";
    public static final String NEIGUAN = "6b223612-85e5-11e6-af8a-ac853d9f54d4";
    public static final String DIGESTION = "9a3f1c20-85e5-11e6-af8a-ac853d9f54d4";
    public static final String SHOULDER = "f20cbd9e-85e5-11e6-af8a-ac853d9f54d4";

    /**
     * The massage service that activities bind to, made as Android would make it.
     */
    protected MassageService massageService;

    /**
     * The backend stand-in, one per class loader (ApiClient reads its address once per class
     * loader); started again for each test if a test stopped it.
     */
    protected static BackendServer server;

    @Before
    public void setUpApp() throws Exception {
        // Made once, but start() still runs before every test.
        if (server == null) {
            server = new BackendServer();
        }
        server.start();
        // Points the app at this server's url under the webserver key.
        PreferenceHelper.put(RuntimeEnvironment.getApplication(), "webserver", server.url());
        // Reset before the service is made, so anything the service fetches is new.
        resetSingletons();
        massageService = Robolectric.buildService(MassageService.class).create().get();
        // Binding to MassageService returns this instance's binder, not a separately started
        // service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MassageService.class),
                massageService.onBind(null));
    }

    protected void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{AcuPointRepository.class, BodyPartRepository.class,
                FavouriteRepository.class, MassageRecordRepository.class, SearchHistoryRepository.class,
                SymptomAcuPointRepository.class, SymptomRepository.class, SymptomTypeRepository.class,
                SynchronizeRepository.class, AccountManager.class}) {
            // Each listed class must have a static field named instance, or getDeclaredField
            // throws.
            setStatic(c, "instance", null);
        }
        setStatic(AccountManager.class, "currentAccount", null);
        // With no default bus set, subscribers left from an earlier test are not reached.
        setStatic(EventBus.class, "defaultInstance", null);
        // ButterKnife turns clicks off until the main looper runs; a test may end before that.
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // A new helper replaces the holder's one and is built through its private no-argument
        // constructor.
        Constructor<DatabaseHelper> constructor = DatabaseHelper.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        setStatic(Class.forName(DatabaseHelper.class.getName() + "$SingletonHolder"), "INSTANCE",
                constructor.newInstance());
    }

    /**
     * Static fields only, so value is set with a null target. A missing name throws
     * NoSuchFieldException.
     */
    protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * The first start's import of the bundled data, as Splash runs it.
     */
    protected static void importBundledData() {
        SynchronizeRepository repository = SynchronizeRepository.getInstance();
        // Common data is imported before local data. single() blocks and throws unless exactly one
        // item comes.
        repository.importCommonData().toBlocking().single();
        repository.importLocalData().toBlocking().single();
    }

    /**
     * Runs the main looper, 100 ms of clock at a time, until the condition holds (work on other
     * threads posts back to it).
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 1500 rounds of 100 ms is 150 s of looper clock, plus at least 15 s of real sleep.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            // The real pause gives other threads time to post back to the looper.
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /**
     * The texts a user sees under a view, in layout order.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is invisible or gone hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth first, so a parent's text comes before its children's.
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
