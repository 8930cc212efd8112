/*
 * Base for image rows: fixes the row layout and holder type, and leaves filling each row to
 * subclasses, which reach the image, name and detail views through the holder's public fields.
 */
package com.norvefen.etens.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.android.adapter.BaseListAdapter;
import com.framework.android.adapter.BaseViewHolder;
import com.norvefen.etens.R;

public abstract class ImageListAdapter<T> extends BaseListAdapter<T, ImageListAdapter.ViewHolder> {

    public ImageListAdapter(Context context) {
        super(context, ViewHolder.class, R.layout.item_image);
    }

    public static final class ViewHolder extends BaseViewHolder {

        public ImageView imageView;
        public TextView nameText;
        public TextView detailText;

        public ViewHolder(View view) {
            super(view);
            // Plain lookups by id; a layout lacking one of these ids leaves that field null.
            imageView = view.findViewById(R.id.img);
            nameText = view.findViewById(R.id.text_name);
            detailText = view.findViewById(R.id.text_detail);
        }
    }
}
