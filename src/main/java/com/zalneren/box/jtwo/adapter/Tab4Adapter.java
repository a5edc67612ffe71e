/*
 * Shows each ArticleModel as an item_tab4 row with an image and two text lines: Glide loads img
 * into R.id.img behind an ic_empty placeholder, and title and title2 fill R.id.title and
 * R.id.title2.
 */
package com.zalneren.box.jtwo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.entity.ArticleModel;

import java.util.List;

public class Tab4Adapter extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {

    public Tab4Adapter(List<ArticleModel> data) {
        super(R.layout.item_tab4, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleModel item) {
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_empty).into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.title2, item.title2);
    }
}
