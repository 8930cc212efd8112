/*
 * Search screen contract: the presenter pushes popular search words, matching symptoms, stored
 * search history, or an empty result state to the view for display.
 */
package com.norvefen.etens.view.contract.search;

import com.norvefen.etens.data.model.local.SearchHistory;
import com.norvefen.etens.data.model.local.Symptom;
import com.norvefen.etens.data.model.remote.HotSearch;
import com.norvefen.etens.presenter.SearchPresenter;
import com.norvefen.etens.view.BaseView;

import java.util.List;

public interface SearchView extends BaseView<SearchPresenter> {

    void showHotSearches(List<HotSearch.Word> words);

    void showSymptoms(List<Symptom> symptoms);

    void showSearchHistory(List<SearchHistory> history);

    void showEmpty();
}
