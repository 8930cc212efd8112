/*
 * Gson-mapped hot-search response. The top-level "data" array becomes a list of Word entries, and
 * each entry carries a display key, the UID of the symptom it points to, and its own UID.
 */
package com.norvefen.etens.data.model.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotSearch {
    /**
     * Stays null when the payload has no "data" member, and getData returns it as is.
     */
    @SerializedName("data")
    private List<Word> data;

    public List<Word> getData() {
        return data;
    }

    public static class Word {
        @SerializedName("KeyName")
        private String key;
        @SerializedName("SymptomUID")
        private String symptomId;
        @SerializedName("UID")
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
