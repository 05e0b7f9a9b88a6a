// Stand-in for the TvRecyclerView library's CommonRecyclerViewAdapter (not served by any registry):
// a list-backed adapter that inflates getItemLayoutId(viewType) and hands each item to onBindItemHolder.
package com.owen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the items in a private list, inflates getItemLayoutId(viewType) for each new holder and
 * hands each bound position's item to onBindItemHolder; appendDatas reports only the added range.
 */
public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {
    protected Context mContext;
    private final List<T> mDatas = new ArrayList<>();

    public CommonRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void onBindItemHolder(CommonRecyclerViewHolder holder, T item, int position);

    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonRecyclerViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(CommonRecyclerViewHolder holder, int position) {
        onBindItemHolder(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public void appendDatas(List<T> datas) {
        int start = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    public void clearDatas() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
