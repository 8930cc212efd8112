/*
 * Stand-in for the maker's Android adapter framework (not served by any registry): the row holder
 * of BaseListAdapter.
 */
package com.framework.android.adapter;

import android.view.View;

/**
 * Holds the views of one list row; subclasses need a public (View) constructor.
 */
public class BaseViewHolder {

    public BaseViewHolder(View itemView) {
    }
}
