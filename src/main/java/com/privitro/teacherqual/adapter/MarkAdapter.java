/*
 * Subclasses supply onChoose. The adapter shows each name in the platform's single-line row and
 * colours the row whose position equals marked.
 */
package com.privitro.teacherqual.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privitro.teacherqual.R;

import java.util.List;

/** A list of names with the one at marked in colour; a tap hands its position to onChoose. */
public abstract class MarkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Public, so callers can move the mark; rows only recolour when they are bound again. A value
     * of -1 marks nothing.
     */
    public int marked;

    public MarkAdapter(List<String> names, int marked) {
        super(android.R.layout.simple_list_item_1, names);
        this.marked = marked;
    }

    protected abstract void onChoose(int position);

    @Override
    protected void convert(BaseViewHolder holder, String name) {
        holder.setText(android.R.id.text1, name);
        holder.setTextColor(android.R.id.text1, getContext().getResources().getColor(holder.getAdapterPosition() == marked ? R.color.label1 : android.R.color.black));
        holder.getView(android.R.id.text1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped, not when it was bound, so it stays
                // correct after rows move.
                onChoose(holder.getAdapterPosition());
            }
        });
    }
}
