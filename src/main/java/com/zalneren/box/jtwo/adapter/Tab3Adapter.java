/*
 * Shows each TabModel as an item_tab3 row, reading its public img and title fields directly: Glide
 * loads img into R.id.img with ic_empty as the placeholder, and title fills R.id.title.
 */
package com.zalneren.box.jtwo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.entity.TabModel;

import java.util.List;

public class Tab3Adapter extends BaseQuickAdapter<TabModel, BaseViewHolder> {

    public Tab3Adapter(List<TabModel> data) {
        super(R.layout.item_tab3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabModel item) {
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_empty).into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title, item.title);
    }
}
