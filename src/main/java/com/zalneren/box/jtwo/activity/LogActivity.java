/*
 * Screen for writing or editing one record. showDetail opens it with type 0 for a new record or
 * type 1 with a serialized RecordModel, which prefills the title, content and image. Picking an
 * image needs the storage permission and then launches a single-picture picker. save inserts a new
 * row or updates the existing row by id through LitePal, then finishes. A second-page banner ad is
 * shown below the form.
 */
package com.zalneren.box.jtwo.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.ad.AdActivity;
import com.zalneren.box.jtwo.entity.RecordModel;

import java.text.SimpleDateFormat;
import java.util.List;

import org.litepal.LitePal;

public class LogActivity extends AdActivity {

    @BindView(R.id.qmui_topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.title)
    EditText et_title;
    @BindView(com.chad.library.R.id.content)
    EditText et_content;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.img)
    ImageView img;
    @BindView(com.quexin.pickmedialib.R.id.bannerView)
    FrameLayout bannerView;

    private String title;
    private String content;
    private int year;
    private int month;
    private int day;
    private String path;
    private int mType;//0添加，1修改

    /**
     * The model travels as a Serializable extra, and init casts it back with getSerializableExtra,
     * so RecordModel must be Serializable.
     */
    public static void showDetail(Context context, RecordModel model,int type) {
        Intent intent = new Intent(context, LogActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_log;
    }

    /**
     * Row id of the edited record, used by LitePal.update. It is set only when mType is 1.
     */
    private long id;
    private RecordModel model1;

    @Override
    protected void init() {
        topbar.setTitle("编写");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topbar.addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener(v -> save());

        mType = getIntent().getIntExtra("type", 0);
        // showDetail puts no year, month or day extras, so when the screen is opened through it
        // all three stay 0 and a new record's date becomes "0-0-0".
        year = getIntent().getIntExtra("year", 0);
        month = getIntent().getIntExtra("month", 0);
        day = getIntent().getIntExtra("day", 0);
        // Edit mode requires a non-null "model" extra, because getId is called on it directly.
        if (mType == 1) {
            model1 = (RecordModel) getIntent().getSerializableExtra("model");
            id = model1.getId();
            et_title.setText(model1.getTitle());
            et_content.setText(model1.getContent());
            path = model1.getImg();
            Glide.with(activity).load(path).into(img);
        }
        // The result launcher has to be registered before the activity reaches STARTED, which is
        // why this happens in init rather than in the click handler.
        pickerMedia = registerForActivityResult(new PickerMediaContract(), result -> {
            // Only results for request code 1 are used. The first picked item replaces path and
            // the preview, and max(1) below limits the picker to one picture.
            if (result.isPicker() && result.getRequestCode() == 1) {
                List<MediaModel> resultData = result.getResultData();
                path = resultData.get(0).getPath();
                Glide.with(activity).load(path).into(img);
            }
        });
        // The picker opens only when every requested permission is granted. A partial grant shows
        // a toast instead.
        add.setOnClickListener(v -> XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    pickerMedia.launch(new PickerMediaParameter().picture().requestCode(1).max(1));
                } else {
                    Toast.makeText(activity, "未授予访问存储权限，无法访问本地数据", Toast.LENGTH_SHORT).show();
                }
            }
        }));
        // Shows the current time for display only. It is not stored with the record.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd - HH:mm:ss");
        time.setText(formatter.format(System.currentTimeMillis()));


        showSecondPageAd_TwoBanner(bannerView,findViewById(R.id.adContainers));
    }

    ActivityResultLauncher<PickerMediaParameter> pickerMedia;


    private void save() {
        title = et_title.getText().toString();
        content = et_content.getText().toString();
        // Saving is refused only when both fields are blank after trimming, so a title alone or
        // content alone is enough.
        if (content.trim().isEmpty() && title.trim().isEmpty()) {
            showErrorTip(topbar, "请输入内容！");
            return;
        }
        if (mType == 0) {
            RecordModel model = new RecordModel();
            model.setImg(path);
            // The date parts are not zero-padded, so month 3 and day 5 give "…-3-5".
            model.setDate(year + "-" + month + "-" + day);
            model.setTitle(title);
            model.setContent(content);
            model.save();
        } else {
            // An update writes only content, title and img, and the stored date is left as it was.
            ContentValues values = new ContentValues();
            values.put("content", content);
            values.put("title", title);
            values.put("img", path);
            LitePal.update(RecordModel.class, values, id);
        }

        finish();
    }

}
