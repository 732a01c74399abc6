// Stand-in for BannerViewPager's adapter base (not served by any registry): one view per page.
package com.zhpan.bannerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final List<T> data = new ArrayList<>();

    protected abstract View createView(ViewGroup parent);

    protected abstract void bindData(View view, T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(createView(parent)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindData(holder.itemView, data.get(position));
    }

    /**
     * Counts real pages only, so paging stops at either end, unlike the library's looping adapter.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }
}
