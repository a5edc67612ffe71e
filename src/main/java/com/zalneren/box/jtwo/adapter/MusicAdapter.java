/*
 * Lists music entries as strings with two single-choice markers. playPosition shows the pause icon
 * and usePosition shows the used icon. Play taps go to the Listener, which is expected to call
 * updatePlayPosition. The used marker toggles inside the adapter, and callers read it through
 * getUsePosition.
 */
package com.zalneren.box.jtwo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalneren.box.jtwo.R;

import java.util.List;

public class MusicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int playPosition = -1;  // 正在播放的Item位置
    /**
     * -1 means no entry is chosen.
     */
    private int usePosition = -1;   // 选用的Item位置
    private Listener mListener;

    public MusicAdapter(List<String> data) {
        super(R.layout.item_music, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_item1);

        // Both markers are compared against the index looked up from the item on each bind.
        int position = getItemPosition(item);
        if (position == playPosition) {
            imageView.setImageResource(R.mipmap.ic_pause);
        } else {
            imageView.setImageResource(R.mipmap.ic_play);
        }

        // The string itself is shown as the row text.
        helper.setText(R.id.tv_item, item);

        ImageView imageView2 = helper.getView(R.id.iv_item2);
        if (position == usePosition) {
            imageView2.setImageResource(R.mipmap.ic_music_used);
        } else {
            imageView2.setImageResource(R.mipmap.ic_music_used_not);
        }

        // Both click handlers are attached only if a listener exists, so without one the used icon
        // cannot be toggled either.
        if (mListener != null) {
            imageView.setOnClickListener(v -> mListener.onPlay(item, playPosition, position));
            imageView2.setOnClickListener(v -> {
                // Tapping the chosen row clears the choice, and tapping another moves it. Example:
                // row 1 chosen, tap row 3, then rows 1 and 3 are rebound.
                if (usePosition == position) {
                    updateUsePosition(-1);
                } else {
                    updateUsePosition(position);
                }
            });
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

    // 刷新选用的Item位置
    private void updateUsePosition(int position) {
        int oldUsePosition = usePosition;
        this.usePosition = position;
        if (oldUsePosition != -1) {
            notifyItemChanged(oldUsePosition);
        }
        if (usePosition != -1) {
            notifyItemChanged(usePosition);
        }
    }

    /**
     * Returns -1 when nothing is chosen.
     */
    public int getUsePosition() {
        return usePosition;
    }

    public MusicAdapter setListener(Listener mListener) {
        this.mListener = mListener;
        return this;
    }

    public interface Listener {
        void onPlay(String url, int oldPlayPosition, int playPosition);
    }
}
