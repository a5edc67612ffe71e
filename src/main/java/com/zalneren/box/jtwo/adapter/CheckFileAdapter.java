/*
 * Shows DocumentModel rows in check_file_item, with a file-type icon picked from the model's
 * integer type and the title beside it.
 */
package com.zalneren.box.jtwo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.entity.DocumentModel;

public class CheckFileAdapter extends BaseQuickAdapter<DocumentModel, BaseViewHolder> {
    public CheckFileAdapter() {
        super(R.layout.check_file_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, DocumentModel item) {
        // Mapping: 1 is ppt, 2 xls, 3 txt, 4 pdf and 5 exe. Any other value, such as 0 or 7, falls
        // to the doc icon. Every branch sets an image, so recycled rows never keep a stale icon.
        switch (item.getType()) {
            case 1:
                helper.setImageResource(R.id.img, R.mipmap.cell_ppt);
                break;
            case 2:
                helper.setImageResource(R.id.img, R.mipmap.cell_xls);
                break;
            case 3:
                helper.setImageResource(R.id.img, R.mipmap.cell_txt);
                break;
            case 4:
                helper.setImageResource(R.id.img, R.mipmap.cell_pdf);
                break;
            case 5:
                helper.setImageResource(R.id.img, R.mipmap.cell_exe);
                break;
            default:
                helper.setImageResource(R.id.img, R.mipmap.cell_doc);
                break;
        }
        helper.setText(R.id.title, item.getTitle());
    }
}
