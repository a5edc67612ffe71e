/*
 * Shows each LogModel's content text in an item_tab2 row; the view ID comes from the adapter
 * library's R class, and the constructor takes no data list.
 */
package com.zalneren.box.jtwo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.entity.LogModel;

public class Tab2Adapter extends BaseQuickAdapter<LogModel, BaseViewHolder> {

    public Tab2Adapter() {
        super(R.layout.item_tab2);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogModel item) {
        helper.setText(com.chad.library.R.id.content, item.getContent());
    }
}
