/*
 * Runs a focus countdown whose length in minutes the user sets in a dialog, with a random line
 * from the rensheng.txt asset shown as a caption. The start/give-up button and the top-bar icon do
 * not act directly: each records an action code in checkPos and shows a video ad, and
 * fragmentAdClose later performs the action and resets checkPos. Starting builds a TimeDownCount
 * and a Timer. stopClick cancels both and restores the idle label, button style and full-length
 * display, and onStop calls it, so leaving the screen ends a running session.
 */
package com.zalneren.box.jtwo.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.activity.SettingActivity;
import com.zalneren.box.jtwo.ad.AdFragment;
import com.zalneren.box.jtwo.util.ThisUtils;
import com.zalneren.box.jtwo.view.TimeDownCount;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Tab3Frament extends AdFragment {
    private static final long PUNISHMENT_TIME = 1000 * 16;

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.tomatoView)
    TextView tomatoView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cancel)
    Button btnCancel;

    private boolean isTomato = false;

    /**
     * Created with the fragment so stopClick has something to cancel even before the first start.
     * stopClick sets it to null and startClock creates a fresh one, because a cancelled Timer
     * cannot be scheduled again.
     */
    private Timer timer = new Timer();
    private Handler handler;
    private TimerTask task;
    private TimeDownCount timeDownCount;

    /**
     * Holds the pending action while an ad is shown; -1 means none.
     */
    private int checkPos = -1;

    /**
     * Session length in minutes; the default of 60 shows "60:00" and counts down 3,600,000 ms.
     */
    private int minutes = 60;


    @Override
    public void onStop() {
        super.onStop();
        // This also runs when the fragment is only stopped, for example when the app goes to the
        // background, so a running countdown is reset to the full length rather than resumed.
        stopClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void init() {
        topBar.setTitle("番茄钟");

        Button leftTextButton = topBar.addLeftTextButton("时间设置", R.id.top_bar_left_image);
        leftTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditTextDialog();
            }
        });

        // The idle display shows whole minutes with a ":00" suffix; for example, 25 gives "25:00".
        tomatoView.setText(minutes + ":00");
        topBar.addRightImageButton(R.mipmap.ic_mine, R.id.top_bar_right_image).setOnClickListener(view -> {
            checkPos = 10;
            showVideoAd();
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPos = 1;
                showVideoAd();

            }
        });

        ArrayList<String> stringListFromAssets = ThisUtils.getStringListFromAssets("rensheng.txt");
        // Random.nextInt needs a positive bound, so the asset list must hold at least one line or
        // this throws.
        title.setText(stringListFromAssets.get(new Random().nextInt(stringListFromAssets.size())));
    }

    // checkPos: 1 = start/give-up button, 10 = settings button
    @Override
    protected void fragmentAdClose() {
        super.fragmentAdClose();
        topBar.post(new Runnable() {
            @Override
            public void run() {
                if (checkPos != -1) {
                    switch (checkPos) {
                        case 1:
                            // The button label is the only record of whether a session is running.
                            // The give-up text means the countdown is active, so this case asks
                            // for confirmation instead of starting again.
                            if (btnCancel.getText().toString().equals("放弃")) {
                                new QMUIDialog.MessageDialogBuilder(getContext())
                                        .setMessage("提示")
                                        .setTitle("结束关注吗?")
                                        .addAction("结束", new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                stopClick();
                                                dialog.dismiss();

                                            }
                                        })
                                        .addAction("继续计时", new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            } else {
                                startClock();
                            }

                            break;
                        case 10:
                            startActivity(new Intent(getContext(), SettingActivity.class));
                            break;

                    }
                }

                // Reset after every call, so an ad shown from the time dialog, which leaves
                // checkPos at -1, triggers nothing here.
                checkPos = -1;
            }
        });
    }

    private void stopClick() {
        // The null checks let this run before any session has started, as onStop may do.
        if (timeDownCount != null) timeDownCount.cancel();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        tomatoView.setText(minutes + ":00");
        btnCancel.setText("开始关注");
        btnCancel.setTextColor(Color.parseColor("#FFFFFF"));
        btnCancel.setBackgroundResource(R.drawable.bg_c_start);
    }

    private void startClock() {
        btnCancel.setText("放弃");
        btnCancel.setTextColor(Color.parseColor("#9A9A9A"));
        btnCancel.setBackgroundResource(R.drawable.bg_c_pause);

        // Replaces the Timer cancelled in stopClick; on the first start it replaces the instance
        // created with the fragment.
        timer = new Timer();
        // The total is computed in long milliseconds with 1-second ticks. For example, 25 minutes
        // gives 25 * 60000 = 1,500,000 ms.
        timeDownCount = new TimeDownCount(minutes * 60000L, 1000) {
            @Override
            public void onFinish() {
                // The completion dialog cannot be closed with back or an outside touch, so the
                // confirm action, which calls stopClick, is the only way out and always resets the
                // display.
                new QMUIDialog.MessageDialogBuilder(getContext())
                        .setMessage("提示")
                        .setTitle("恭喜您，专注成功")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addAction("确认", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                stopClick();
                            }
                        }).show();
            }
        };
        // Created inside the Runnable posted to topBar, so the no-argument Handler binds to the
        // main thread's Looper; its handleMessage only calls super.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };

        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timeDownCount.setClockShow(tomatoView);
        timeDownCount.start();
        // The task first fires after 2000 ms and then every 1000 ms, each time sending a message
        // with what = 1 to handler.
        timer.schedule(task, 2000, 1000);
    }

    private void showEditTextDialog() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
        builder.setTitle("请设置时间");
        builder.setPlaceholder("输入时长(分钟)");
        // Plain text input allows any characters, so the confirm action must parse the text and
        // reject non-numbers itself.
        builder.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                String text = builder.getEditText().getText().toString();
                // Empty input shows a toast and closes the dialog. Non-numeric input, zero or less
                // shows a toast, returns early and keeps the dialog open. In all cases minutes
                // stays unchanged.
                if (!TextUtils.isEmpty(text)) {
                    try {
                        // parseInt accepts a sign, so "0" or "-5" is refused here.
                        int entered = Integer.parseInt(text);
                        if (entered <= 0) {
                            Toast.makeText(getContext(), "请输入数字", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        minutes = entered;
                        tomatoView.setText(minutes + ":00");
                        Log.d("TAG", "onClick: " + minutes);
                        // The new length shows at once. A countdown already running was created
                        // from the old value, and a later stopClick resets the display to this new
                        // one.
                        showVideoAd();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "请输入数字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(getContext(), "请输入数字", Toast.LENGTH_SHORT).show();

                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
