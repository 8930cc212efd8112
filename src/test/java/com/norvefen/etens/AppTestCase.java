package com.norvefen.etens;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
import com.norvefen.etens.util.AccountManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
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

    @Before
    public void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{AcuPointRepository.class, BodyPartRepository.class,
                FavouriteRepository.class, MassageRecordRepository.class, SearchHistoryRepository.class,
                SymptomAcuPointRepository.class, SymptomRepository.class, SymptomTypeRepository.class,
                SynchronizeRepository.class, AccountManager.class}) {
            setStatic(c, "instance", null);
        }
        setStatic(AccountManager.class, "currentAccount", null);
        setStatic(EventBus.class, "defaultInstance", null);
        Constructor<DatabaseHelper> constructor = DatabaseHelper.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        setStatic(Class.forName(DatabaseHelper.class.getName() + "$SingletonHolder"), "INSTANCE",
                constructor.newInstance());
    }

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
        repository.importCommonData().toBlocking().single();
        repository.importLocalData().toBlocking().single();
    }

    /**
     * Runs the main looper until the condition holds (work on other threads posts back to it).
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }
}
