/*
 * Shared view contract: show a message by text or string resource, and accept a presenter.
 */
package com.norvefen.etens.view;

/**
 * view父类,定义了所有view的基本方法
 */
public interface BaseView<T> {

    void showMessage(String message);

    void showMessageRes(int res);

    void setPresenter(T presenter);
}
