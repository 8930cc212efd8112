package com.norvefen.etens.data.model.remote;

import com.c.a.a.c_2;

import java.util.List;

/**
 * Response body for the hot-search list; the words sit under the "data" key.
 */
public class HotSearch {
    @c_2(a = "data")
    private List<Word> data;

    public List<Word> getData() {
        return data;
    }

    /**
     * One hot word: key is the display text, symptomId points at a symptom, uid identifies the
     * word itself.
     */
    public static class Word {
        @c_2(a = "KeyName")
        private String key;
        @c_2(a = "SymptomUID")
        private String symptomId;
        @c_2(a = "UID")
        private String uid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getSymptomId() {
            return symptomId;
        }

        public void setSymptomId(String symptomId) {
            this.symptomId = symptomId;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
