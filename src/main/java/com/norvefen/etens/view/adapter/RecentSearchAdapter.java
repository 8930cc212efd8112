/*
 * Shows past search words, each with a delete icon that removes the entry in place. A tap on the
 * icon reports the entry to an optional listener, then drops it from the adapter's data and
 * refreshes the list, leaving any removal beyond this in-memory list to the listener.
 */
package com.norvefen.etens.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.framework.android.adapter.BaseListAdapter;
import com.framework.android.adapter.BaseViewHolder;
import com.norvefen.etens.R;
import com.norvefen.etens.data.model.local.SearchHistory;

public class RecentSearchAdapter extends BaseListAdapter<SearchHistory, RecentSearchAdapter.ViewHolder> {

    private ItemRemoveListener removeListener;

    public RecentSearchAdapter(Context context, Class<? extends BaseViewHolder> vClass, int resId) {
        super(context, vClass, resId);
    }

    @Override
    public void bindView(final int position, final ViewHolder holder, View convertView) {
        holder.mText.setText(getItem(position).getWord());
        // The click handler captures the position from bind time and is replaced whenever the row
        // is bound again.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHistory history = getData().get(position);
                // The entry is fetched and reported before removal, so the listener receives the
                // object that is about to leave the list; with no listener the row is only removed
                // locally.
                if (removeListener != null) {
                    removeListener.onItemRemove(history);
                }
                getData().remove(position);
                notifyDataSetChanged();
            }
        });
    }

    public void setItemRemoveListener(ItemRemoveListener listener) {
        removeListener = listener;
    }

    public static final class ViewHolder extends BaseViewHolder {

        @BindView(R.id.text_recent)
        TextView mText;
        @BindView(R.id.img_delete)
        ImageView mDelete;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemRemoveListener {
        void onItemRemove(SearchHistory history);
    }
}
