/*
 * Stand-in for the maker's Android adapter framework (not served by any registry): a list adapter
 * that inflates one layout per row and binds it through a view holder.
 */
package com.framework.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are inflated from the layout, their holder made through the holder class's (View)
 * constructor and kept as the row's tag; subclasses fill the row in {@link #bindView}.
 */
public abstract class BaseListAdapter<T, VH extends BaseViewHolder> extends BaseAdapter {

    private final Context context;
    private final Class<? extends BaseViewHolder> viewHolderClass;
    private final int layoutRes;
    private List<T> data = new ArrayList<>();

    public BaseListAdapter(Context context, Class<? extends BaseViewHolder> viewHolderClass, int layoutRes) {
        this.context = context;
        this.viewHolderClass = viewHolderClass;
        this.layoutRes = layoutRes;
    }

    public abstract void bindView(int position, VH holder, View convertView);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            convertView.setTag(newViewHolder(convertView));
        }
        bindView(position, (VH) convertView.getTag(), convertView);
        return convertView;
    }

    /**
     * Replaces the rows and refreshes the list.
     */
    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * The live row list: changes to it show after notifyDataSetChanged().
     */
    public List<T> getData() {
        return data;
    }

    private BaseViewHolder newViewHolder(View view) {
        try {
            Constructor<? extends BaseViewHolder> constructor = viewHolderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + viewHolderClass.getName(), e);
        }
    }
}
