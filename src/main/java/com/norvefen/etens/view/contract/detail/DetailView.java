package com.norvefen.etens.view.contract.detail;

import com.norvefen.etens.presenter.MassagePresenter;
import com.norvefen.etens.view.BaseView;

/**
 * Detail screen view; the position, count, index and rating values arrive as resource ids, not raw
 * numbers.
 */
public interface DetailView extends BaseView<MassagePresenter> {

    void showEmptyView();

    void hideEmptyView();

    void selectTab(int position);

    void showTitle(String title);

    void showSubtitle(String subtitle);

    void showDescription(String description);

    /**
     * Takes a resource id, so callers pass an R id rather than text.
     */
    void showPosition(int resId);

    void showCount(int resId);

    void showIndex(int resId);

    void showRating(int resId);

    void showLoading();

    void hideLoading();

    void showNetworkError();

    void hideNetworkError();
}
