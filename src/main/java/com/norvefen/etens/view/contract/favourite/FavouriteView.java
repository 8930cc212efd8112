/*
 * Favourites screen contract: empty state, title and subtitle text, ending the loading state, and
 * showing or hiding a network error.
 */
package com.norvefen.etens.view.contract.favourite;

import com.norvefen.etens.presenter.FavouritePresenter;
import com.norvefen.etens.view.BaseView;

public interface FavouriteView extends BaseView<FavouritePresenter> {

    void showEmptyView();

    void showTitle(String title);

    void showSubtitle(String subtitle);

    void hideLoading();

    void showNetworkError();

    void hideNetworkError();
}
