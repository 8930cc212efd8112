package com.norvefen.etens.presenter;

import android.content.Context;

/**
 * Presenter type of FavouriteView; the favourites list reads its repository itself.
 */
public class FavouritePresenter extends BasePresenter {

    /**
     * Adds nothing to BasePresenter, so all its lifecycle hooks stay empty.
     */
    public FavouritePresenter(Context context) {
        super(context);
    }
}
