/*
 * Lists the saved AccountModel records whose type matches the intent's "type" extra. A long press
 * deletes a record after confirmation, and the add button opens a DialogAdd once a storage
 * permission is granted. init wires the views, the delete dialog, a media-picker launcher and the
 * add button, then registers with EventBus and loads rows from LitePal. Picked image paths are
 * posted as an UpdateImageEvent carrying the picker request code, and any UpdateEvent on the bus
 * reloads the list. The bus registration made in init is released in onDestroy.
 */
package com.zalneren.box.jtwo.activity;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.ad.AdActivity;
import com.zalneren.box.jtwo.adapter.AccountAdapter;
import com.zalneren.box.jtwo.entity.AccountModel;
import com.zalneren.box.jtwo.entity.UpdateEvent;
import com.zalneren.box.jtwo.entity.UpdateImageEvent;
import com.zalneren.box.jtwo.util.MyPermissionsUtils;
import com.zalneren.box.jtwo.view.DialogAdd;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class AccountActivity extends AdActivity {

    AccountAdapter adapter1;

    @BindView(R.id.list1)
    RecyclerView list1;

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @BindView(R.id.add)
    QMUIAlphaImageButton add;

    /**
     * Read once from the intent and used in three places: the top bar title, the filter in the
     * LitePal query and the argument passed to DialogAdd.
     */
    String type;
    private AccountModel model;
    /**
     * Holds the list currently handed to the adapter; each initData call replaces it with a fresh
     * query result.
     */
    public List<AccountModel> mModels;

    private int imgPos = -1;

    ActivityResultLauncher<PickerMediaParameter> pickerMedia;


    @Override
    protected void init() {
        type = getIntent().getStringExtra("type");
        topbar.setTitle(type);
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        list1.setLayoutManager(new LinearLayoutManager(activity));
        adapter1 = new AccountAdapter();
        list1.setAdapter(adapter1);

        // The delete action first removes the database row by the id of the item at the pressed
        // position, then removes that item from the adapter, so the list and the table stay in
        // step.
        adapter1.setOnItemLongClickListener((adapter, view, position) -> {
            new QMUIDialog.MessageDialogBuilder(activity)
                    .setMessage("确定要删除吗？")
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                            new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    LitePal.delete(AccountModel.class, adapter1.getItem(position).getId());
                                    adapter1.removeAt(position);
                                    Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            }).show();
            return false;
        });

        // Registered during init, so the launcher exists before the add button can fire it. Only a
        // result flagged as picked is handled. Its paths are gathered in result order and posted
        // together with the request code, which is the DialogAdd position passed at launch.
        pickerMedia = registerForActivityResult(new PickerMediaContract(), result -> {
            if (result.isPicker()) {
                List<String> strings = new ArrayList<>();
                for (MediaModel model : result.getResultData()) {
                    strings.add(model.getPath());
                }
                Log.d("TAG", "strings : " + strings.size());
                EventBus.getDefault().post(new UpdateImageEvent(strings, result.getRequestCode()));
            }
        });

        // The dialog is built only after MyPermissionsUtils reports the permission as held.
        add.setOnClickListener(v ->
                MyPermissionsUtils.requestPermissionsTurn(activity,
                        new MyPermissionsUtils.HavePermissionListener() {
                            @Override
                            public void havePermission() {
                                new DialogAdd(activity, type).setmImgListener(new DialogAdd.ImgListener() {
                                    @Override
                                    public void onClick(int position) {
                                        // The clicked position is sent as the request code and
                                        // comes back on the result, so the posted paths can be
                                        // matched to that position.
                                        pickerMedia.launch(new PickerMediaParameter()
                                                .picture()
                                                .requestCode(position));
                                    }

                                }).show();

                            }
                        }, "android.permission.MANAGE_EXTERNAL_STORAGE"));

        // Must be registered for refreshEvent to receive posted UpdateEvents; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initData();

        // Set after the first load; it is shown whenever the adapter holds no rows.
        adapter1.setEmptyView(R.layout.empty_view);

        showSecondPageAd_TwoBanner(bannerView, (ViewGroup) findViewById(R.id.parent));

    }

    /**
     * Queries every AccountModel whose type column equals the current type and swaps the adapter's
     * data for that list.
     */
    private void initData() {
        mModels = LitePal.where("type=?", type).find(AccountModel.class);
        adapter1.setNewInstance(mModels);
    }

    /**
     * Runs on the main thread because it touches the adapter. Any non-null UpdateEvent triggers a
     * full reload instead of an incremental change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(UpdateEvent event) {
        if (event != null) {
            initData();
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_account;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
