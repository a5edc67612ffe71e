/*
 * Binds each LogModel to an item_log row: an image through Glide with a placeholder, then title,
 * day, month and content text.
 */
package com.zalneren.box.jtwo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.entity.LogModel;

public class LogAdapter extends BaseQuickAdapter<LogModel, BaseViewHolder> {
    public LogAdapter() {
        super(R.layout.item_log);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogModel item) {
        Glide.with(getContext()).load(item.getImg()).placeholder(R.mipmap.ic_empty).into((ImageView) helper.getView(R.id.img));
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.day, item.getDay());
        helper.setText(R.id.month, item.getMonth());
        // The content view uses the id from the library's R class, not the app's, so item_log must
        // declare that id.
        helper.setText(com.chad.library.R.id.content, item.getContent());
    }
}
