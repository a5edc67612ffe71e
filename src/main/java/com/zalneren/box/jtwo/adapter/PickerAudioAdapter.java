/*
 * Binds audio MediaModel items to item_picker_audio cells, each showing the duration, a play/pause
 * icon and a check icon. The adapter keeps two adapter indices, playPosition and checkPosition,
 * where -1 means none. convert draws the icons from them, and notifyItemChanged redraws the
 * affected rows when either index moves. Checking is a single choice handled inside the adapter
 * and read through getCheckPosition. Play taps go out to the Listener, and the play icon changes
 * only through updatePlayPosition.
 */
package com.zalneren.box.jtwo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quexin.pickmedialib.MediaModel;
import com.zalneren.box.jtwo.R;

import java.util.List;

public class PickerAudioAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    private Listener mListener;
    private int playPosition = -1;
    private int checkPosition = -1;
    /**
     * Cell height in pixels, computed on the first bind and reused after that; 0 means not yet
     * computed.
     */
    private int size = 0;

    public PickerAudioAdapter(List<MediaModel> data) {
        super(R.layout.item_picker_audio, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        int itemPosition = getItemPosition(item);

        // A quarter of the screen width less 25dp: a 1080px screen at density 3 gives (1080 - 75)
        // / 4 = 251 px.
        if (size == 0)
            size = (QMUIDisplayHelper.getScreenWidth(getContext()) - QMUIDisplayHelper.dp2px(getContext(), 25)) / 4;

        helper.getView(R.id.v_item1).getLayoutParams().height = size;
        helper.getView(R.id.v_item2).getLayoutParams().height = size;

        ImageView ivItem1 = helper.getView(R.id.iv_item1);
        ImageView ivItem2 = helper.getView(R.id.iv_item2);

        if (itemPosition == playPosition) {
            ivItem1.setImageResource(R.mipmap.ic_picker_audio_pause);
        } else {
            ivItem1.setImageResource(R.mipmap.ic_picker_audio_play);
        }

        if (itemPosition == checkPosition) {
            ivItem2.setImageResource(R.mipmap.ic_picker_audio_check);
        } else {
            ivItem2.setImageResource(R.mipmap.ic_picker_audio_check_f);
        }

        helper.setText(R.id.tv_item, item.getDuration());

        ivItem2.setOnClickListener(v -> {
            if (itemPosition == checkPosition) {
                checkPosition = -1;
                notifyItemChanged(itemPosition);
            } else {
                // Moving the check redraws the old row, when there was one, and then the new one;
                // with row 2 checked, tapping row 5 redraws row 2 and then row 5.
                int position = checkPosition;
                checkPosition = itemPosition;
                if (position != -1) notifyItemChanged(position);
                notifyItemChanged(checkPosition);
            }
        });

        if (mListener != null) {
            ivItem1.setOnClickListener(v -> {
                // Passes the playPosition current at tap time, together with this row's index as
                // captured at bind time.
                mListener.onPlay(item, playPosition, itemPosition);
            });
        }
    }

    public void updatePlayPosition(int position) {
        int p = playPosition;
        playPosition = position;
        if (p != -1) {
            notifyItemChanged(p);
        }
        if (playPosition != -1) {
            notifyItemChanged(playPosition);
        }
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public PickerAudioAdapter setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public interface Listener {
        void onPlay(MediaModel item, int position, int itemPosition);
    }
}
