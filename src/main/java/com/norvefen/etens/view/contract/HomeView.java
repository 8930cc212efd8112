package com.norvefen.etens.view.contract;

import com.norvefen.etens.presenter.LoginPresenter;
import com.norvefen.etens.view.BaseView;

/**
 * Home screen view, paired with LoginPresenter; adds empty, loading and network-error states.
 */
public interface HomeView extends BaseView<LoginPresenter> {

    void showEmptyView();

    void hideEmptyView();

    void selectTab(int position);

    void showLoading();

    void hideLoading();

    void showNetworkError();

    void hideNetworkError();
}
