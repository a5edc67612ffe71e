/*
 * Covers the fourth main tab, feedback validation, the policy pages, the focus timer in
 * Tab3Frament and its settings screen, and the loading and tip dialogs of two screens.
 * PrivacyActivity pages are checked both with the policy data in dataDir and with that data
 * emptied, in which case a bundled asset is loaded instead. The timer tests drive the main
 * looper's clock with idleFor, so every time span is simulated rather than waited out.
 * ownDialogsClose holds the dialog rules and is run against both FeedbackActivity and Tab3Frament.
 */
package com.zalneren.box.jtwo;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zalneren.box.jtwo.activity.FeedbackActivity;
import com.zalneren.box.jtwo.activity.PrivacyActivity;
import com.zalneren.box.jtwo.activity.SettingActivity;
import com.zalneren.box.jtwo.fragment.Tab3Frament;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

import static com.zalneren.box.jtwo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab, feedback, the policy pages, the focus timer and its settings. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Shared server for all tests in the class, from TestSupport.serverRule.
     */
    @ClassRule
    public static final ExternalResource SERVER = serverRule();

    /**
     * Takes the next started activity off the queue, so each call checks a different click; it
     * returns -1 when the intent has no type extra.
     */
    private static int pageType(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        return next.getIntExtra("type", -1);
    }

    @Test
    public void mineTabOpensItsPages() {
        MainActivity main = start(MainActivity.class, new Intent());
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(3);
        idle();
        // The notice item is hidden, yet the click on it below still turns the
        // personalised-recommendation state off and shows the closed toast.
        assertEquals(View.GONE, main.findViewById(R.id.qib_user_notice).getVisibility());
        click(main.findViewById(R.id.qib_user_notice));
        assertFalse(com.zalneren.box.jtwo.ad.TTAdManagerHolder.getNoticeState());
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        click(main.findViewById(R.id.feedback));
        startNext(main, FeedbackActivity.class);
        click(main.findViewById(R.id.policy));
        // The policy item opens the ShowUserAgreement page, and layoutPrivacy opens ShowPolicy.
        assertEquals(PrivacyActivity.ShowUserAgreement, pageType(main));
        click(main.findViewById(R.id.layoutPrivacy));
        assertEquals(PrivacyActivity.ShowPolicy, pageType(main));
    }

    @Test
    public void feedbackRefusesTwoBlankFields() {
        FeedbackActivity feedback = start(FeedbackActivity.class, new Intent());
        ((EditText) feedback.findViewById(R.id.etContent)).setText("  ");
        click(feedback.findViewById(R.id.btnSubmit));
        assertFalse(feedback.isFinishing());
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.etContent1)).setText("qq 10001");
        // Filling only etContent1 is enough: submit succeeds even though etContent is still blank.
        click(feedback.findViewById(R.id.btnSubmit));
        assertTrue(feedback.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    private static WebView page(int type) throws InterruptedException {
        PrivacyActivity page = start(PrivacyActivity.class, new Intent().putExtra("type", type));
        WebView web = page.findViewById(R.id.webView);
        // A page shows through one of two paths, a URL load or loadDataWithBaseURL, so this waits
        // for whichever happens first.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null || shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return web;
    }

    @Test
    public void policyFromServerOrAssets() throws Exception {
        // With the stored policy data, the policy page is loaded from a string that contains the
        // expected sentence. The user agreement page loads its asset file.
        assertTrue(shadowOf(page(PrivacyActivity.ShowPolicy)).getLastLoadDataWithBaseURL().data.contains("我们只在本机保存您的记录"));
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(page(PrivacyActivity.ShowUserAgreement)).getLastLoadedUrl());
        File policy = new File(dataDir, "policy.json");
        byte[] saved = Files.readAllBytes(policy.toPath());
        // Replacing policy.json with an empty object makes the policy page fall back to its asset.
        // The finally block writes the saved bytes back so later tests see the original data.
        Files.write(policy.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        try {
            assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page(PrivacyActivity.ShowPolicy)).getLastLoadedUrl());
        } finally {
            Files.write(policy.toPath(), saved);
        }
        String script = new String(App.getContext().getAssets().open("page.js").readAllBytes(), StandardCharsets.UTF_8);
        // Both HTML assets include page.js, and it must define these three functions.
        for (String function : new String[]{"setCompany(", "textModify(", "setNotice("}) {
            assertTrue(function, script.contains("function " + function));
        }
        for (String asset : new String[]{"privacy_policy.html", "user_agreement.html"}) {
            assertTrue(asset, new String(App.getContext().getAssets().open(asset).readAllBytes(), StandardCharsets.UTF_8)
                    .contains("<script src=\"page.js\">"));
        }
    }

    @Test
    public void focusTimerCountsDownAndFinishes() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FragmentActivity hosts the fragment on its own; commitNow adds it at once, so its
        // views can be found straight after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Tab3Frament()).commitNow();
        idle();
        String line = ((TextView) host.findViewById(R.id.title)).getText().toString();
        // The title line must be one of the lines of rensheng.txt.
        assertTrue(line, ThisUtilsLines.rensheng().contains(line));
        TextView clock = host.findViewById(R.id.tomatoView);
        TextView button = host.findViewById(R.id.cancel);
        click(button);
        assertEquals("放弃", button.getText().toString());
        // 90 simulated seconds take the clock from 60:00 to 58:30.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals("58:30", clock.getText().toString());
        // 59 more minutes make 60.5 in all, past the hour, so the end dialog is up; confirming
        // resets the button label and the clock.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        clickText(latestDialogView(), "确认");
        assertEquals("开始关注", button.getText().toString());
        assertEquals("60:00", clock.getText().toString());

        // Settings opens from the top bar's right image; its privacy item opens ShowPolicy.
        click(host.findViewById(R.id.top_bar_right_image));
        SettingActivity settings = startNext(host, SettingActivity.class);
        click(settings.findViewById(R.id.privacy));
        assertEquals(PrivacyActivity.ShowPolicy, pageType(settings));
        click(settings.findViewById(R.id.feedback));
        startNext(settings, FeedbackActivity.class);
    }

    /** Loading twice, then hidden, leaves no dialog; each tip closes itself, not a later one. */
    private static void ownDialogsClose(java.util.function.Consumer<String> showLoading, Runnable hideLoading,
                                        java.util.function.Consumer<String> showTip) {
        // Showing the loading dialog twice and hiding once must close both, so the second show
        // cannot leave the first dialog orphaned.
        showLoading.accept("");
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        showLoading.accept("");
        hideLoading.run();
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Tip one shows at 0 ms and tip two at 600 ms. At 1100 ms tip one is gone while tip two,
        // 500 ms old, still shows; at 1700 ms tip two is gone too. So a tip lives longer than 500
        // ms but no more than 1100 ms, and tip one's timer does not close tip two.
        showTip.accept("一");
        android.app.Dialog tip1 = ShadowDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        showTip.accept("二");
        android.app.Dialog tip2 = ShadowDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(tip1.isShowing());
        assertTrue(tip2.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(tip2.isShowing());
    }

    @Test
    public void screensCloseEachOfTheirDialogs() {
        FeedbackActivity feedback = start(FeedbackActivity.class, new Intent());
        View submit = feedback.findViewById(R.id.btnSubmit);
        // The same checks run against FeedbackActivity and against Tab3Frament hosted below.
        ownDialogsClose(feedback::showLoading, feedback::hideLoading, text -> feedback.showNormalTip(submit, text));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Tab3Frament tab = new Tab3Frament();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View clock = host.findViewById(R.id.tomatoView);
        ownDialogsClose(tab::showLoading, tab::hideLoading, text -> tab.showNormalTip(clock, text));
    }

    /** The lines of assets/rensheng.txt. */
    static class ThisUtilsLines {
        /**
         * Reads the lines through the app's own ThisUtils helper, the same call the fragment's
         * title can be checked against.
         */
        static java.util.List<String> rensheng() {
            return com.zalneren.box.jtwo.util.ThisUtils.getStringListFromAssets("rensheng.txt");
        }
    }
}
