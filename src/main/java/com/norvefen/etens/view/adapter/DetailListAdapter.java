/*
 * Lists symptoms with a numbered, zero-padded order label and the symptom name in each row. One
 * adapter-wide flag decides whether the order label shows; the setter only stores it, so rows
 * change when they are next bound.
 */
package com.norvefen.etens.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.framework.android.adapter.BaseListAdapter;
import com.framework.android.adapter.BaseViewHolder;
import com.norvefen.etens.R;
import com.norvefen.etens.data.model.local.Symptom;

public class DetailListAdapter extends BaseListAdapter<Symptom, DetailListAdapter.ViewHolder> {

    private boolean orderVisible = true;

    public DetailListAdapter(Context context, Class<? extends BaseViewHolder> vClass, int resId) {
        super(context, vClass, resId);
    }

    @Override
    public void bindView(final int position, final ViewHolder holder, View convertView) {
        Symptom symptom = getItem(position);
        // One-based order padded to two digits: position 0 gives "01", position 8 gives "09",
        // position 9 gives "10".
        holder.mOrder.setText(position < 9 ? "0" + (position + 1) : String.valueOf(position + 1));
        holder.mName.setText(symptom.getName());
        // Visibility is set on every bind because a reused row may still carry the state from an
        // earlier flag value.
        holder.mOrder.setVisibility(orderVisible ? View.VISIBLE : View.GONE);
    }

    public void setOrderVisible(boolean visible) {
        orderVisible = visible;
    }

    public static final class ViewHolder extends BaseViewHolder {

        @BindView(R.id.text_order)
        TextView mOrder;
        @BindView(R.id.text_name)
        TextView mName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
