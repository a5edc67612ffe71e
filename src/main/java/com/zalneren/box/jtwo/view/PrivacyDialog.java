/*
 * Shows the consent dialog unless the private "privacy" preferences already hold agreed=true. The
 * message is a spannable text with two clickable labels, each opening PrivacyActivity with its
 * rule type. LinkMovementMethod is what makes those spans respond to taps. The dialog cannot be
 * cancelled, so it closes only through its buttons, and only the positive button stores agreement
 * before calling the listener.
 */
package com.zalneren.box.jtwo.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalneren.box.jtwo.activity.PrivacyActivity;

/**
 * The first-run consent to the user agreement and the privacy policy. Agreeing is remembered.
 */
public class PrivacyDialog {

    public interface OnClickBottomListener {
        void onNegtiveClick();

        void onPositiveClick();
    }

    /**
     * Shows the dialog and returns true, or returns false when the user agreed before.
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        // On later launches the method returns false and calls neither listener method, so the
        // caller must carry on by itself.
        if (prefs.getBoolean("agreed", false)) return false;
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用！请您阅读并同意");
        link(text, "《用户协议》", context, PrivacyActivity.ShowUserAgreement);
        text.append("和");
        link(text, "《隐私政策》", context, PrivacyActivity.ShowPolicy);
        text.append("后开始使用。我们仅在本机保存您记录的内容。");
        TextView message = new TextView(context);
        message.setPadding(64, 32, 64, 0);
        message.setText(text);
        message.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(context)
                .setTitle("用户协议与隐私政策")
                .setView(message)
                .setCancelable(false)
                .setNegativeButton("不同意", (dialog, which) -> listener.onNegtiveClick())
                .setPositiveButton("同意", (dialog, which) -> {
                    // apply updates the in-memory preferences at once and writes to disk later.
                    // The flag is therefore already visible to code run from onPositiveClick.
                    prefs.edit().putBoolean("agreed", true).apply();
                    listener.onPositiveClick();
                })
                .show();
        return true;
    }

    private static void link(SpannableStringBuilder text, String label, Context context, int type) {
        // start is taken before the append and the end after it, so the span covers exactly the
        // label. Its exclusive bounds keep the text appended next out of the link.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.showRule(context, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
