/*
 * Shows recordings as rows with two single-choice states. playPosition switches that row's icon to
 * pause, and openPosition expands that row's action buttons and turns its arrow 90 degrees. A tap
 * on a row header toggles expansion inside the adapter. Outside code changes the states through
 * updatePlayPosition, updateOpenPosition and deleteOpenPosition. Play and the five action buttons
 * forward to the Listener.
 */
package com.zalneren.box.jtwo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;
import com.zalneren.box.jtwo.R;

import java.util.List;

public class Main2Adapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    private int playPosition = -1;  // 正在播放的Item位置
    /**
     * -1 means no row is expanded, so at most one row is open at a time.
     */
    private int openPosition = -1;  // 展开的Item位置
    private Listener mListener;

    public Main2Adapter(List<MediaModel> data) {
        super(R.layout.item_main2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        ImageView imageView = helper.getView(R.id.iv_item1);

        // Taken from the item on each bind, and captured by the click lambdas below.
        int position = getItemPosition(item);
        if (position == playPosition) {
            imageView.setImageResource(R.mipmap.ic_pause);
        } else {
            imageView.setImageResource(R.mipmap.ic_play);
        }

        helper.setText(R.id.tv_item1, item.getName());
        helper.setText(R.id.tv_item2, item.getDuration() + "  " + item.getSize() + "  " + item.getMimeType());

        final ImageView imageView2 = helper.getView(R.id.iv_item2);
        // Clears any animation left on a recycled view before its rotation is set below.
        imageView2.clearAnimation();
        // 展开与折叠
        helper.getView(R.id.ll_item1).setOnClickListener(v -> {
            // Tapping the open row collapses it in place. Tapping another row records it as open,
            // rebinds the old row so it collapses, then expands this row and scrolls to it.
            // Example: row 2 open, tap row 4, then openPosition becomes 4 and row 2 is refreshed.
            int oldOpenPosition = openPosition;
            if (oldOpenPosition == position) {
                openPosition = -1;
                // This row's views are changed directly rather than through notifyItemChanged.
                imageView2.setRotation(0);
                helper.setGone(R.id.ll_item2, true);
            } else {
                openPosition = position;
                notifyItemChanged(oldOpenPosition);
                imageView2.setRotation(90);
                helper.setGone(R.id.ll_item2, false);
                getRecyclerView().scrollToPosition(openPosition);
            }
        });
        // Expansion is rebuilt from openPosition on every bind, so a recycled view never keeps
        // another row's expanded look. The first two branches give the same collapsed state.
        if (openPosition == -1) {
            imageView2.setRotation(0);
            helper.setGone(R.id.ll_item2, true);
        } else if (openPosition != position) {
            imageView2.setRotation(0);
            helper.setGone(R.id.ll_item2, true);
        } else {
            imageView2.setRotation(90);
            helper.setGone(R.id.ll_item2, false);
        }
        // item底部按钮
        if (mListener != null) {
            // playPosition is read when the click happens, and position is the index captured at
            // bind.
            imageView.setOnClickListener(v -> mListener.onPlay(item, playPosition, position));
            helper.getView(R.id.ib_item1).setOnClickListener(v -> mListener.onToText(item));
            helper.getView(R.id.ib_item2).setOnClickListener(v -> mListener.onShare(item));
            // Rename gets the bind-time index so the caller can refresh that row.
            helper.getView(R.id.ib_item3).setOnClickListener(v -> mListener.onRename(item, position));
            helper.getView(R.id.ib_item4).setOnClickListener(v -> mListener.onDelete(item));
            helper.getView(R.id.ib_item5).setOnClickListener(v -> mListener.onCut(item));
        }
    }

    // 刷新正在播放的Item位置
    public void updatePlayPosition(int position) {
        int oldPlayPosition = playPosition;
        this.playPosition = position;
        if (oldPlayPosition != -1) {
            notifyItemChanged(oldPlayPosition);
        }
        if (playPosition != -1) {
            notifyItemChanged(playPosition);
        }
    }

    // 刷新展开的Item位置
    public void updateOpenPosition(int position) {
        // Example: open 1, passing 3 rebinds rows 1 and 3. Passing -1 rebinds only row 1.
        int oldOpenPosition = openPosition;
        this.openPosition = position;
        if (oldOpenPosition != -1) {
            notifyItemChanged(oldOpenPosition);
        }
        if (openPosition != -1) {
            notifyItemChanged(openPosition);
        }
    }

    // 删除展开的Item
    public void deleteOpenPosition() {
        // Does nothing when no row is open. openPosition is reset before removeAt, so the rows
        // that shift up are not bound as expanded.
        int position = openPosition;
        if (position == -1) return;
        openPosition = -1;
        removeAt(position);
    }

    public Main2Adapter setListener(Listener mListener) {
        this.mListener = mListener;
        return this;
    }

    public interface Listener {
        void onPlay(MediaModel model, int oldPlayPosition, int playPosition);

        void onToText(MediaModel model);

        void onShare(MediaModel model);

        void onRename(MediaModel model, int playPosition);

        void onDelete(MediaModel model);

        void onCut(MediaModel model);
    }
}
