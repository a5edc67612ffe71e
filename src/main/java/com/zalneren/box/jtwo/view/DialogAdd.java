/*
 * Builds the add-item form in code: one EditText per HINTS entry, a row of three picture slots and
 * a save button, all inside a ScrollView. Clicking a slot only reports its index to the
 * ImgListener. The chosen path arrives later over EventBus as an UpdateImageEvent whose request
 * code is that index, and onImage receives it only between onStart and onStop. save reads the
 * fields by their HINTS positions, stores an AccountModel with the dialog's type, posts
 * UpdateEvent and dismisses.
 */
package com.zalneren.box.jtwo.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.entity.AccountModel;
import com.zalneren.box.jtwo.entity.UpdateEvent;
import com.zalneren.box.jtwo.entity.UpdateImageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adds an item of the given category: its fields and three picture slots. A slot asks the
 * ImgListener for pictures, which come back as UpdateImageEvent for that slot. Saving stores an
 * AccountModel and posts UpdateEvent; an empty name is refused.
 */
public class DialogAdd extends Dialog {

    public interface ImgListener {
        void onClick(int position);
    }

    /**
     * The order matters because save reads index 0 as the name and indexes 1 to 5 in this order.
     * Reordering the hints would change what each setter receives.
     */
    private static final String[] HINTS = {"名称", "数量", "总价", "购买日期", "保质期", "到期日期"};
    private final String type;
    private final EditText[] fields = new EditText[HINTS.length];
    private final ImageView[] slots = new ImageView[3];
    /**
     * Holds the path per slot. A slot stays null until an image arrives and is saved as null if
     * none does.
     */
    private final String[] imgs = new String[3];
    private ImgListener mImgListener;

    public DialogAdd(Activity activity, String type) {
        super(activity);
        this.type = type;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        for (int i = 0; i < HINTS.length; i++) {
            fields[i] = new EditText(activity);
            fields[i].setHint(HINTS[i]);
            layout.addView(fields[i]);
        }
        LinearLayout row = new LinearLayout(activity);
        for (int i = 0; i < slots.length; i++) {
            // A per-iteration copy for the lambda, so the listener receives 0, 1 or 2 rather than
            // the final loop value.
            int slot = i;
            slots[i] = new ImageView(activity);
            slots[i].setImageResource(R.mipmap.ic_empty);
            slots[i].setOnClickListener(v -> {
                // Without a listener, clicking a slot does nothing.
                if (mImgListener != null) mImgListener.onClick(slot);
            });
            // Width 0 with weight 1 shares the row equally among the three slots. The height is
            // 200 px.
            row.addView(slots[i], new LinearLayout.LayoutParams(0, 200, 1));
        }
        layout.addView(row);
        Button save = new Button(activity);
        save.setText("保存");
        save.setOnClickListener(v -> save());
        layout.addView(save);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(layout);
        setContentView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public DialogAdd setmImgListener(ImgListener listener) {
        mImgListener = listener;
        return this;
    }

    private String text(int i) {
        return fields[i].getText().toString().trim();
    }

    private void save() {
        // Only the name is required. The other fields may be saved as empty strings.
        if (text(0).isEmpty()) {
            Toast.makeText(getContext(), "请输入名称", Toast.LENGTH_SHORT).show();
            return;
        }
        AccountModel model = new AccountModel();
        model.setType(type);
        model.setName(text(0));
        model.setCount(text(1));
        model.setTotal(text(2));
        model.setBuyTime(text(3));
        model.setPassTime(text(4));
        model.setExpireTime(text(5));
        model.setImg1(imgs[0]);
        model.setImg2(imgs[1]);
        model.setImg3(imgs[2]);
        model.save();
        EventBus.getDefault().post(new UpdateEvent());
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImage(UpdateImageEvent event) {
        int slot = event.getRequestCode();
        // A code outside 0–2 or an empty path list is ignored. Only the first path is used, and it
        // replaces any earlier picture in that slot.
        if (slot < 0 || slot >= slots.length || event.getPaths().isEmpty()) return;
        imgs[slot] = event.getPaths().get(0);
        Glide.with(getContext()).load(imgs[slot]).into(slots[slot]);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events posted while the dialog is stopped are not received, because it is unregistered
        // again in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
