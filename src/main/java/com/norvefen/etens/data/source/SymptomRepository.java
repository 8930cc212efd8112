/*
 * Symptom access that answers list, count, lookup and name-search queries from the local
 * SymptomDao and supplies the hot-search word list. For a Chinese locale the words come from the
 * remote hot-search source, unwrapped from its response. Otherwise a fixed English list held in
 * the code is parsed with Gson and emitted. Both paths return an Observable, so callers handle
 * them the same way.
 */
package com.norvefen.etens.data.source;

import com.norvefen.etens.data.model.local.Symptom;
import com.norvefen.etens.data.model.remote.HotSearch;
import com.norvefen.etens.data.source.local.DatabaseHelper;
import com.norvefen.etens.data.source.local.SymptomDao;
import com.norvefen.etens.data.source.remote.HotSearchRemoteSource;
import com.norvefen.etens.util.LocaleUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import rx.Observable;
import rx.functions.Func1;

import java.util.List;

public class SymptomRepository {
    private SymptomDao localSource;
    private HotSearchRemoteSource remoteSource;
    private static SymptomRepository instance;

    private SymptomRepository() {
        localSource = new SymptomDao(DatabaseHelper.getInstance().getDatabase());
        remoteSource = new HotSearchRemoteSource();
    }

    public static SymptomRepository getInstance() {
        if (null == instance) {
            instance = new SymptomRepository();
        }
        return instance;
    }

    public List<Symptom> getSymptoms(String typeId) {
        return localSource.findBySymptomType(typeId);
    }

    public Observable<List<HotSearch.Word>> getHotSearchWords() {
        // The locale is checked on every call, so a language change takes effect on the next
        // request.
        if (LocaleUtils.isChinese()) {
            return remoteSource.getHotWords().map(new Func1<HotSearch, List<HotSearch.Word>>() {
                @Override
                public List<HotSearch.Word> call(HotSearch hotSearch) {
                    // Only the data list is passed on, so a response with no data member emits
                    // null.
                    return hotSearch.getData();
                }
            });
        } else {
            // Built-in hot words used instead of the server list
            String defaultHotWordsEn = "[{\"UID\":\"55e09440-9695-11e6-af8a-ac853d9f54d4\",\"KeyName\":\"Hiccup\"," +
                    "\"SymptomUID\":\"b0b4a0a9-85e5-11e6-af8a-ac853d9f54d4\"},{\"UID\":\"720893a6-9695-11e6-af8a-ac853d9f54d4\"," +
                    "\"KeyName\":\"Flatulence\",\"SymptomUID\":\"1d1dd9d6-85e6-11e6-af8a-ac853d9f54d4\"},{\"UID\":\"7ea4dd30-9695-11e6-af8a-ac853d9f54d4\"," +
                    "\"KeyName\":\"Stomache\",\"SymptomUID\":\"2a478eb7-85e6-11e6-af8a-ac853d9f54d4\"},{\"UID\":\"d3329308-8eb1-11e6-af8a-ac853d9f54d4\"," +
                    "\"KeyName\":\"Dyspepsia\",\"SymptomUID\":\"bbd011b4-85e5-11e6-af8a-ac853d9f54d4\"},{\"UID\":\"e001c06c-8eb1-11e6-af8a-ac853d9f54d4\"," +
                    "\"KeyName\":\"Constipation\",\"SymptomUID\":\"c5c48a97-85e5-11e6-af8a-ac853d9f54d4\"},{\"UID\":\"ea44bc7c-8eb1-11e6-af8a-ac853d9f54d4\"," +
                    "\"KeyName\":\"Insomina\",\"SymptomUID\":\"d443ee35-85e5-11e6-af8a-ac853d9f54d4\"}]";

            // The JSON is parsed synchronously before the Observable exists. Observable.just then
            // emits the six entries as one list and completes.
            Gson converter = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // HotSearch.Word objects instead of generic maps.
            TypeToken<List<HotSearch.Word>> token = new TypeToken<List<HotSearch.Word>>() {};
            return Observable.just(converter.fromJson(defaultHotWordsEn, token.getType()));
        }
    }

    public Symptom getSymptom(String symptomId) {
        return localSource.findById(symptomId);
    }

    public List<Symptom> getSymptomsByCategory(String keyword) {
        // Passes the keyword as given to the DAO's name search, and no category is involved in
        // this call.
        return localSource.searchByName(keyword);
    }

    public int countSymptoms(String typeId) {
        // Takes the same type ID as getSymptoms but returns only the DAO's count.
        return localSource.countBySymptomType(typeId);
    }
}
