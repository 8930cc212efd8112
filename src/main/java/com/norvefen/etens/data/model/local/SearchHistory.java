package com.norvefen.etens.data.model.local;

import com.d.a.a.a.h;
import com.f.b.c.a_2;

/**
 * A search word an account opened a result for; accountId comes from the base entity.
 */
@h(a = "searchhistory")
public class SearchHistory extends a_2 {

    @com.d.a.a.a.b_2(a = "word")
    private String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
