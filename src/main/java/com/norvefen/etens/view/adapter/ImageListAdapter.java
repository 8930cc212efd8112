package com.norvefen.etens.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.f.a.a.a_2;
import com.f.a.a.b_2;
import com.norvefen.etens.R;

/**
 * Base for image rows built from item_image; subclasses fill the three views.
 */
public abstract class ImageListAdapter<T> extends a_2<T, ImageListAdapter.ViewHolder> {

    public ImageListAdapter(Context context) {
        super(context, ViewHolder.class, R.layout.item_image);
    }

    public static final class ViewHolder extends b_2 {

        public ImageView imageView;
        public TextView nameText;
        public TextView detailText;

        public ViewHolder(View view) {
            super(view);
            // Plain findViewById, so a missing id leaves the field null instead of failing at bind
            // time.
            imageView = (ImageView) view.findViewById(R.id.img);
            nameText = (TextView) view.findViewById(R.id.text_name);
            detailText = (TextView) view.findViewById(R.id.text_detail);
        }
    }
}
