/*
 * Binds each AccountModel to an item_account row. Three images load through Glide with ic_empty as
 * placeholder, and six text fields are filled from the model.
 */
package com.zalneren.box.jtwo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.entity.AccountModel;

public class AccountAdapter extends BaseQuickAdapter<AccountModel, BaseViewHolder> {
    public AccountAdapter() {
        super(R.layout.item_account);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountModel item) {
        // Glide shows the placeholder while loading and also when the image model is null, so a
        // recycled row never keeps a previous account's picture.
        Glide.with(getContext()).load(item.getImg1()).placeholder(R.mipmap.ic_empty).into((ImageView) helper.getView(R.id.img1));
        Glide.with(getContext()).load(item.getImg2()).placeholder(R.mipmap.ic_empty).into((ImageView) helper.getView(R.id.img2));
        Glide.with(getContext()).load(item.getImg3()).placeholder(R.mipmap.ic_empty).into((ImageView) helper.getView(R.id.img3));
        helper.setText(R.id.add_name, item.getName());
        helper.setText(R.id.add_count, item.getCount());
        helper.setText(R.id.add_total, item.getTotal());
        helper.setText(R.id.add_buyTime, item.getBuyTime());
        helper.setText(R.id.add_passTime, item.getPassTime());
        helper.setText(R.id.add_expireTime, item.getExpireTime());
    }
}
