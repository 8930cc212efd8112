/*
 * Checks that under a Chinese locale, after a local login, the search screen's tag layout shows a
 * hot word that the test server was given for the HICCUP symptom.
 */
package com.norvefen.etens;

import com.norvefen.etens.util.AccountManager;
import com.norvefen.etens.view.impl.home.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class HotWordsTest extends AppTestCase {

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseHotWordsComeFromTheServer() throws Exception {
        server.addHotWord("呃逆", HICCUP);
        AccountManager.getInstance().loginLocal();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitUntil(() -> visibleTexts(search.findViewById(R.id.layout_tag)).contains("呃逆"));
    }
}
