package com.norvefen.etens.data.model.local;

import com.framework.sync.BaseModel;
import com.orm.core.annotation.Column;
import com.orm.core.annotation.Table;

/**
 * A search word an account opened a result for; accountId comes from the base entity.
 */
@Table(name = "searchhistory")
public class SearchHistory extends BaseModel {

    /**
     * Stored as given; nothing in this class trims the word or changes its case.
     */
    @Column(name = "word")
    private String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
