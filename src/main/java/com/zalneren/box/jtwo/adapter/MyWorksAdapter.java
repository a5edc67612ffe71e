/*
 * Shows each MyWorksModel's content string in the title view of an item_myworks row, using the
 * list given at construction.
 */
package com.zalneren.box.jtwo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.entity.MyWorksModel;

import java.util.List;

public class MyWorksAdapter extends BaseQuickAdapter<MyWorksModel, BaseViewHolder> {
    public MyWorksAdapter(List<MyWorksModel> data) {
        super(R.layout.item_myworks, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyWorksModel item) {
        helper.setText(R.id.title, item.getContent());
    }
}
