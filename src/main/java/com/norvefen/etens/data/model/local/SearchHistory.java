package com.norvefen.etens.data.model.local;

import com.orm.core.annotation.Column;
import com.orm.core.annotation.Table;
import com.f.b.c.a_2;

/**
 * A search word an account opened a result for; accountId comes from the base entity.
 */
@Table(name = "searchhistory")
public class SearchHistory extends a_2 {

    @Column(name = "word")
    private String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
