/*
 * Lists local audio MediaModel items and highlights the row at playPosition with the check
 * background. Taps go to an optional Listener. The caller tracks playback and reports it back
 * through updatePlayPosition, which rebinds the old and new rows.
 */
package com.zalneren.box.jtwo.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;
import com.zalneren.box.jtwo.R;

import java.util.List;

public class LocalAudioAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    /**
     * -1 means no row is playing.
     */
    private int playPosition = -1;  // 正在播放的Item位置
    private LocalAudioAdapter.Listener mListener;

    public LocalAudioAdapter(List<MediaModel> data) {
        super(R.layout.item_local_audio, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MediaModel item) {

        // Looked up from the item on every bind rather than stored in the holder, so the highlight
        // and the click handlers use the item's current index.
        final int position = getItemPosition(item);
        if (position == playPosition) {
            helper.itemView.setBackgroundResource(R.mipmap.check_bg);
        } else {
            helper.itemView.setBackgroundResource(R.mipmap.uncheck_bg);
        }

        helper.setText(R.id.tv_item1, item.getName());
        helper.setText(R.id.tv_item2, item.getTime() + " " + "时长：" + item.getDuration() + "  " + item.getSize());

        // Handlers are attached only if a listener exists at bind time, so setListener affects
        // only rows bound after it.
        if (mListener != null) {

            helper.getView(R.id.tv_item3).setOnClickListener(v -> {
                mListener.onClick(item);
            });

            // playPosition is a field and is read when the click happens, while position is fixed
            // at bind time. The listener then decides what to do and calls updatePlayPosition.
            helper.itemView.setOnClickListener(v -> mListener.onPlay(item, playPosition, position));
        }

    }

    /**
     * Example: while row 2 is playing, passing 5 rebinds rows 2 and 5. Passing -1 rebinds only row
     * 2.
     */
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

    public LocalAudioAdapter setListener(Listener mListener) {
        this.mListener = mListener;
        return this;
    }

    public interface Listener {
        void onPlay(MediaModel model, int oldPlayPosition, int playPosition);

        void onClick(MediaModel model);
    }
}
