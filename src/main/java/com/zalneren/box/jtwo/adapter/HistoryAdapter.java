/*
 * Binds each DSAHistoryModel in the given list to a knowledge_item row, with the title in title
 * and the description in title2.
 */
package com.zalneren.box.jtwo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.entity.DSAHistoryModel;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<DSAHistoryModel, BaseViewHolder> {
    public HistoryAdapter(List<DSAHistoryModel> data) {
        super(R.layout.knowledge_item, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, DSAHistoryModel item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.title2, item.getDes());
    }
}
