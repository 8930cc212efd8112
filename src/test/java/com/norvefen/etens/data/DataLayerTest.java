/*
 * Exercises the repositories and DAOs directly against the local database, with no screen. The
 * tests check the bundled import's categories, symptoms, acupoints, body parts and hot words, and
 * the nulls and errors for missing rows and assets. They also cover storage of favourites, search
 * history and massage records, both sides of a favourites sync, and the symptom renames of a
 * version 1 upgrade under two locales. Several start with importBundledData, while the search and
 * massage record tests only touch tables they fill themselves.
 */
package com.norvefen.etens.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.framework.common.util.DateUtils;
import com.norvefen.etens.AppTestCase;
import com.norvefen.etens.GlobalContext;
import com.norvefen.etens.data.model.local.Account;
import com.norvefen.etens.data.model.local.AcuPoint;
import com.norvefen.etens.data.model.local.BodyPart;
import com.norvefen.etens.data.model.local.Favourite;
import com.norvefen.etens.data.model.local.SearchHistory;
import com.norvefen.etens.data.model.local.Symptom;
import com.norvefen.etens.data.model.local.SymptomAcuPoint;
import com.norvefen.etens.data.model.local.SymptomType;
import com.norvefen.etens.data.model.local.Synchronize;
import com.norvefen.etens.data.model.remote.HotSearch;
import com.norvefen.etens.data.model.remote.SyncRes;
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
import com.norvefen.etens.data.source.local.SynchronizeDao;

import org.junit.Test;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.observers.TestSubscriber;

public class DataLayerTest extends AppTestCase {

    @Test
    public void firstStartImportGivesTheBrowsableData() {
        importBundledData();

        List<SymptomType> types = SymptomTypeRepository.getInstance().getSymptomTypes();
        List<String> names = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (SymptomType type : types) {
            names.add(type.getName());
            // countSymptoms takes the type id, which gives per-type counts in the same order as
            // the names compared below.
            counts.add(SymptomRepository.getInstance().countSymptoms(type.getId()));
        }
        assertEquals(Arrays.asList("Digestion", "Sleep and head", "Body shaping"), names);
        assertEquals(Arrays.asList(5, 2, 2), counts);

        List<Symptom> symptoms = SymptomRepository.getInstance().getSymptoms(DIGESTION);
        assertEquals("Hiccup", symptoms.get(0).getName());
        assertEquals("Constipation", symptoms.get(4).getName());

        List<AcuPoint> points = AcuPointRepository.getInstance().getAcuPoints(HICCUP);
        assertEquals("Zhongwan", points.get(0).getName());
        assertEquals("Neiguan", points.get(1).getName());
        assertEquals(2, points.size());

        List<BodyPart> parts = BodyPartRepository.getInstance().getBodyParts();
        assertEquals(4, parts.size());
        assertEquals("Neck", parts.get(0).getName());

        // A pairing holds the mode, strength and duration that a symptom and an acupoint use
        // together; for HICCUP with NEIGUAN that is mode 1, strength 3 and duration 10.
        SymptomAcuPoint pairing = SymptomAcuPointRepository.getInstance().getSymptomAcuPoint(HICCUP, NEIGUAN);
        assertEquals("Hiccup", pairing.getSymptom().getName());
        assertEquals("Neiguan", pairing.getAcuPoint().getName());
        assertEquals(1, pairing.getMode());
        assertEquals(3, pairing.getStrength());
        assertEquals(10, pairing.getDuration());

        // Hot words come from an Observable; each word's symptom id must resolve to an imported
        // symptom, and the word itself is the failure message.
        List<HotSearch.Word> words = SymptomRepository.getInstance().getHotSearchWords().toBlocking().single();
        assertEquals(6, words.size());
        for (HotSearch.Word word : words) {
            assertTrue(word.getKey(), SymptomRepository.getInstance().getSymptom(word.getSymptomId()) != null);
        }
    }

    @Test
    public void missingRowsAndAssetsAreReported() throws Exception {
        importBundledData();
        // Unknown ids give null rather than an exception, for single symptoms, body parts and
        // pairings alike.
        assertNull(SymptomRepository.getInstance().getSymptom("no-such-id"));
        assertNull(BodyPartRepository.getInstance().getBodyPart("no-such-id"));
        assertNull(SymptomAcuPointRepository.getInstance().getSymptomAcuPoint(HICCUP, "no-such-id"));

        // importJsonFile is private, so it is reached through reflection; given an asset name that
        // does not exist, it must pass an IOException to the subscriber's onError.
        Method importJsonFile = SynchronizeRepository.class.getDeclaredMethod("importJsonFile",
                String.class, Subscriber.class);
        importJsonFile.setAccessible(true);
        TestSubscriber<Boolean> subscriber = new TestSubscriber<>();
        importJsonFile.invoke(SynchronizeRepository.getInstance(), "missing.json", subscriber);
        subscriber.assertError(IOException.class);
    }

    @Test
    public void favouritesAreSavedFoundAndDeleted() {
        importBundledData();
        FavouriteRepository repository = FavouriteRepository.getInstance();
        // With no match, findFavourite returns a Favourite whose id is null rather than null
        // itself, so callers test getId to learn whether one exists.
        Favourite favourite = repository.findFavourite("acc1", Favourite.TYPE_SYMPTOM, HICCUP);
        assertNull(favourite.getId());
        favourite.setSourceType(Favourite.TYPE_SYMPTOM);
        favourite.setSymptom(new Symptom(HICCUP));
        favourite.setAcuPoint(new AcuPoint(NEIGUAN));
        favourite.setMode(2);
        favourite.setStrength(3);
        favourite.setDuration(10);
        favourite.setUserId("acc1");
        favourite.setAccountId("acc1");
        assertTrue(repository.saveFavourite(favourite));

        List<Favourite> favourites = repository.getFavourites("acc1");
        assertEquals(1, favourites.size());
        assertEquals("Hiccup", favourites.get(0).getSymptom().getName());
        assertEquals("Neiguan", favourites.get(0).getAcuPoint().getName());
        assertEquals(favourite.getId(), repository.findFavourite("acc1", Favourite.TYPE_SYMPTOM, HICCUP).getId());
        // Lookups match on source type as well as the id, so the same HICCUP id under TYPE_PART
        // finds nothing.
        assertNull(repository.findFavourite("acc1", Favourite.TYPE_PART, HICCUP).getId());
        assertTrue(repository.getFavourites("acc2").isEmpty());

        // Deleting takes the favourite as read back from the repository; afterwards the lookup
        // gives an empty Favourite again.
        assertTrue(repository.deleteFavourite(favourites.get(0)));
        assertTrue(repository.getFavourites("acc1").isEmpty());
        assertNull(repository.findFavourite("acc1", Favourite.TYPE_SYMPTOM, HICCUP).getId());
    }

    @Test
    public void searchWordsAreKeptOncePerWordAndRemovedForGood() {
        SearchHistoryRepository repository = SearchHistoryRepository.getInstance();
        repository.saveSearchWord("acc1", "Hiccup");
        // A repeated word for the same account is stored once, so three saves leave two rows.
        repository.saveSearchWord("acc1", "Hiccup");
        repository.saveSearchWord("acc1", "Insomnia");
        List<SearchHistory> histories = repository.getSearchHistories("acc1");
        assertEquals(2, histories.size());

        // The order of the histories is not relied on; the Hiccup row is picked out by its word.
        SearchHistory hiccup = histories.get(0).getWord().equals("Hiccup") ? histories.get(0) : histories.get(1);
        repository.removeSearchHistory(hiccup);
        histories = repository.getSearchHistories("acc1");
        assertEquals(1, histories.size());
        assertEquals("Insomnia", histories.get(0).getWord());
    }

    @Test
    public void massageRecordIsStoredWithItsSource() {
        // With source type 0 the third and fourth arguments land in symptomid and acupointid. With
        // source type 1, as in the next line, the third lands in bodypartid and both others stay
        // null. The last three arguments are stored as mode, duration and strength, so (2, 15, 5)
        // gives mode 2, duration 15 and strength 5.
        MassageRecordRepository.getInstance().saveMassageRecord("acc1", 0, HICCUP, NEIGUAN, 2, 15, 5);
        MassageRecordRepository.getInstance().saveMassageRecord("acc1", 1, SHOULDER, null, 3, 20, 4);
        // Ordering by duration puts duration 15 before 20; getString reads numeric columns as
        // text, which is why the compared values are strings.
        Cursor cursor = DatabaseHelper.getInstance().getDatabase().getSQLiteDatabase().rawQuery(
                "SELECT userid, sourcetype, symptomid, acupointid, bodypartid, mode, duration, strength,"
                        + " deviceId FROM massagerecord ORDER BY duration", null);
        assertTrue(cursor.moveToNext());
        assertEquals(Arrays.asList("acc1", "0", HICCUP, NEIGUAN, null, "2", "15", "5",
                GlobalContext.getInstance().getDeviceUuid()), row(cursor));
        assertTrue(cursor.moveToNext());
        assertEquals(Arrays.asList("acc1", "1", null, null, SHOULDER, "3", "20", "4",
                GlobalContext.getInstance().getDeviceUuid()), row(cursor));
        cursor.close();
    }

    /**
     * Reads every column of the current row as a string, nulls kept, in the query's column order.
     */
    private static List<String> row(Cursor cursor) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            values.add(cursor.getString(i));
        }
        return values;
    }

    @Test
    public void syncUploadsThisDevicesChangesAndAppliesTheReply() {
        importBundledData();
        SynchronizeRepository.getInstance().clearSynchronize("acc1");
        SynchronizeDao dao = new SynchronizeDao(DatabaseHelper.getInstance().getDatabase());
        Synchronize item = dao.findByTableAndAccount("acc1", "favourite");
        assertEquals(DateUtils.initialDate(), item.getLastUploadTime());

        Favourite favourite = new Favourite();
        favourite.setSymptom(new Symptom(HICCUP));
        favourite.setMode(4);
        favourite.setUserId("acc1");
        favourite.setAccountId("acc1");
        FavouriteRepository.getInstance().saveFavourite(favourite);
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase().getSQLiteDatabase();
        // A second favourite of the same account but from another device, inserted straight into
        // the table with a current operateTime, must be left out of the upload.
        db.execSQL("INSERT INTO favourite (id, accountId, deviceId, operateTime, mode) VALUES"
                + " ('other-device', 'acc1', 'other', ?, 1)", new Object[]{System.currentTimeMillis()});

        // Only this device's row is uploaded, with columns renamed to the server's keys: id to
        // UID, symptom to SymptomUID, numbers as strings (mode 4 becomes "4"), dataFlag "0", this
        // device's uuid as DeviceID, and no operateTime.
        JSONArray upload = JSON.parseArray(dao.buildUploadJson(item));
        assertEquals(1, upload.size());
        JSONObject row = upload.getJSONObject(0);
        assertEquals(favourite.getId(), row.getString("UID"));
        assertEquals(HICCUP, row.getString("SymptomUID"));
        assertEquals("4", row.getString("Mode"));
        assertEquals("0", row.getString("dataFlag"));
        assertEquals(GlobalContext.getInstance().getDeviceUuid(), row.getString("DeviceID"));
        assertFalse(row.containsKey("operateTime"));

        // A hand-written server reply holding one favourite from another device; its
        // latestdowntime becomes the table's new last download time.
        SyncRes reply = JSON.parseObject("{\"latestdowntime\":\"2026/12/01 10:00:00\",\"entityvalue\":"
                + "{\"list_Favorite\":[{\"UID\":\"remote\",\"UserUID\":\"acc1\",\"SourceType\":0,"
                + "\"SymptomUID\":\"" + HICCUP + "\",\"AcupointUID\":\"" + NEIGUAN + "\",\"Mode\":3,"
                + "\"Strength\":5,\"Duration\":20,\"CreateTime\":\"2026/11/30 09:00:00\","
                + "\"DeviceID\":\"other\",\"dataFlag\":\"0\"}]}}", SyncRes.class);
        assertTrue(dao.applyRemoteChanges("acc1", reply));

        Favourite remote = null;
        for (Favourite f : FavouriteRepository.getInstance().getFavourites("acc1")) {
            if ("remote".equals(f.getId())) {
                remote = f;
            }
        }
        // The acupoint name must be filled from the imported NEIGUAN row, because the reply
        // carries only AcupointUID.
        assertEquals("Neiguan", remote.getAcuPoint().getName());
        assertEquals(20, remote.getDuration());
        assertEquals(DateUtils.parse("2026/11/30 09:00:00"), remote.getCreateTime());
        assertEquals(DateUtils.parse("2026/12/01 10:00:00"),
                dao.findByTableAndAccount("acc1", "favourite").getLastDownloadTime());

        // a favourites sync that the server refuses (a stale token) reports false and ends
        Account stale = new Account("acc1");
        stale.setToken("stale");
        // toList gathers every emitted value until completion, so a single false shows that the
        // refused sync reports once and ends; the timeout turns a hang into a failure.
        assertEquals(Arrays.asList(false), SynchronizeRepository.getInstance().syncAccount(stale)
                .timeout(15, TimeUnit.SECONDS).toList().toBlocking().single());
    }

    @Test
    public void upgradeRenamesTwoSymptomsOnlyOutsideChinese() throws Exception {
        importBundledData();
        String waist = "41ad3c90-8f85-11e6-af8a-ac853d9f54d4";
        String abdomen = "2fcc214c-8f85-11e6-af8a-ac853d9f54d4";
        Locale locale = Locale.getDefault();
        // The default locale is changed for the whole JVM, so the finally block restores it for
        // the tests that follow.
        try {
            Locale.setDefault(Locale.CHINA);
            // Each reopen runs the upgrade from version 1 again. Under the Chinese locale the name
            // stays as imported, and under the UK locale both symptoms get their new names.
            reopenAsVersionOne();
            assertEquals("Waist fat reduction", SymptomRepository.getInstance().getSymptom(waist).getName());

            Locale.setDefault(Locale.UK);
            reopenAsVersionOne();
            assertEquals("Fat reduction on waist", SymptomRepository.getInstance().getSymptom(waist).getName());
            assertEquals("Fat reduction on lower abdomen",
                    SymptomRepository.getInstance().getSymptom(abdomen).getName());
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * Sets the stored schema version back to 1 and closes the database before resetSingletons, so
     * the next repository call reopens the file and meets the older version.
     */
    private void reopenAsVersionOne() throws Exception {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase().getSQLiteDatabase();
        db.setVersion(1);
        db.close();
        resetSingletons();
    }
}
