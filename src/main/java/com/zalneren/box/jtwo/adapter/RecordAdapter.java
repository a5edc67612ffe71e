/*
 * Shows each RecordModel as an item_record row: Glide loads the image from getImg into R.id.img,
 * showing ic_empty until it arrives, and getTitle fills R.id.title.
 */
package com.zalneren.box.jtwo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.entity.RecordModel;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<RecordModel, BaseViewHolder> {
    public RecordAdapter(List<RecordModel> data) {
        super(R.layout.item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordModel item) {
        Glide.with(getContext()).load(item.getImg()).placeholder(R.mipmap.ic_empty).into((ImageView) helper.getView(R.id.img));
        helper.setText(R.id.title, item.getTitle());
    }
}
