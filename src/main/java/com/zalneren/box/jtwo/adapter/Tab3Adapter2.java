/*
 * Lists plain strings in item_tab3_2 rows, each with a share icon and a copy icon whose taps go to
 * the ImgClickListener given at construction.
 */
package com.zalneren.box.jtwo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalneren.box.jtwo.R;

import java.util.List;

public class Tab3Adapter2 extends BaseQuickAdapter<String, BaseViewHolder> {

    private ImgClickListener imgClickListener;

    public Tab3Adapter2(List<String> data, ImgClickListener listener) {
        super(R.layout.item_tab3_2, data);
        imgClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(com.chad.library.R.id.content, item);
        // The position is read at tap time, not at bind time, so it follows rows that have moved
        // since binding; it can be -1 (RecyclerView.NO_POSITION) when the row is no longer in the
        // adapter.
        helper.findView(R.id.iv_share).setOnClickListener(v -> imgClickListener.shareClick(helper.getAdapterPosition()));
        helper.findView(R.id.iv_copy).setOnClickListener(v -> imgClickListener.copyClick(helper.getAdapterPosition()));
    }

    public interface ImgClickListener {
        void shareClick(int position);

        void copyClick(int position);
    }
}
