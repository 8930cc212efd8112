/*
 * Feeds the search screen. Hot search words are fetched once when the presenter is created, on an
 * IO thread with results delivered on the main thread. The current account's history is reloaded
 * every time the screen starts, so keywords saved since the last visit appear. Symptom lookup by
 * name and keyword search read the symptom repository directly, while history is saved and removed
 * through the search history repository under the current account id.
 */
package com.norvefen.etens.presenter;

import android.content.Context;

import com.norvefen.etens.data.model.local.SearchHistory;
import com.norvefen.etens.data.model.local.Symptom;
import com.norvefen.etens.data.model.remote.HotSearch;
import com.norvefen.etens.data.source.SearchHistoryRepository;
import com.norvefen.etens.data.source.SymptomRepository;
import com.norvefen.etens.util.AccountManager;
import com.norvefen.etens.view.contract.search.SearchView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class SearchPresenter extends BasePresenter {

    private SearchView view;
    private SymptomRepository symptomRepository = SymptomRepository.getInstance();
    private SearchHistoryRepository searchHistoryRepository = SearchHistoryRepository.getInstance();

    public SearchPresenter(Context context, SearchView searchView) {
        super(context);
        view = searchView;
        view.setPresenter(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadHotSearch();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadHistory();
    }

    public Symptom getSymptom(String name) {
        return symptomRepository.getSymptom(name);
    }

    /**
     * Errors go to the shared handleError with this view; completion needs no action because each
     * emitted list is shown as it arrives.
     */
    private void loadHotSearch() {
        symptomRepository.getHotSearchWords()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<HotSearch.Word>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        SearchPresenter.this.handleError(view, e);
                    }

                    @Override
                    public void onNext(List<HotSearch.Word> words) {
                        showWords(words);
                    }

                    public void showWords(List<HotSearch.Word> favourites) {
                        view.showHotSearches(favourites);
                    }
                });
    }

    private void loadHistory() {
        view.showSearchHistory(searchHistoryRepository
                .getSearchHistories(AccountManager.getInstance().getCurrentAccount().getId()));
    }

    /**
     * The keyword is matched through getSymptomsByCategory, and an empty result switches the view
     * to its empty state rather than showing an empty list.
     */
    public void searchSymptoms(String keyword) {
        List<Symptom> symptoms = symptomRepository.getSymptomsByCategory(keyword);
        if (symptoms.size() > 0) {
            view.showSymptoms(symptoms);
        } else {
            view.showEmpty();
        }
    }

    /**
     * History is keyed by the current account id, so each account keeps its own keywords.
     */
    public void saveSearchKeyword(String keyword) {
        searchHistoryRepository.saveSearchWord(
                AccountManager.getInstance().getCurrentAccount().getId(), keyword);
    }

    public void removeHistory(SearchHistory searchHistory) {
        searchHistoryRepository.removeSearchHistory(searchHistory);
    }
}
