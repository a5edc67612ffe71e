/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by an int extra that
 * showRule puts on the launching Intent. The agreement always comes from a bundled asset page. The
 * policy is first requested from the server, and the bundled privacy page is loaded whenever the
 * reply is missing, fails or has no usable content. When any page finishes loading, the
 * WebViewClient calls JavaScript functions in that page to fill in the company name, the app name
 * and, on one channel, an extra notice.
 */
package com.zalneren.box.jtwo.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.base.BaseActivity;
import com.zalneren.box.jtwo.entity.PolicyModel;

import io.reactivex.rxjava3.observers.ResourceObserver;

import rxhttp.wrapper.param.RxHttp;

public class PrivacyActivity extends BaseActivity {
   @BindView(R.id.topBar)
   QMUITopBarLayout topBar;
   @BindView(R.id.webView)
   WebView webView;

   /**
    * Values for the "type" extra that init reads; init treats any value other than ShowPolicy as
    * the user agreement.
    */
   public static final int ShowPolicy = 0;
   public static final int ShowUserAgreement = 1;

   /**
    * Entry point for other screens, for example SettingActivity passing ShowUserAgreement or
    * ShowPolicy; the Intent carries the choice under the key "type".
    */
   public static void showRule(Context context, int type) {
      Intent intent = new Intent(context, PrivacyActivity.class);
      intent.putExtra("type", type);
      context.startActivity(intent);
   }

   @Override
   protected void init() {
      // An Intent without the extra falls back to ShowPolicy.
      int type = getIntent().getIntExtra("type", ShowPolicy);
      webView.getSettings().setJavaScriptEnabled(true);//启用js
      webView.getSettings().setDefaultTextEncodingName("UTF-8"); //设置编码
      // onPageFinished runs for both the remote policy HTML and the asset pages, so each loaded
      // page is expected to define the JavaScript functions called here; their return values are
      // discarded by the empty callbacks.
      webView.setWebViewClient(new WebViewClient() {
         @Override
         public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
               @Override
               public void onReceiveValue(String value) {

               }
            });
            webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
               @Override
               public void onReceiveValue(String value) {

               }
            });
            // The extra notice is injected only when the channel string resource equals "vivo";
            // builds for other channels skip it.
            if ("vivo".equals(getString(R.string.channel))) {
               webView.evaluateJavascript("setNotice('为向您提供更便携、更准确的信息展示、搜索及推送服务，我们会根据您的设备信息和您的浏览使用信息，提取您的偏好特征，并基于特征标签产出间接人群画像，用于展示、推送信息和可能的商业广告。穿山甲有可能会启用定向推送向用户推送广告，用户可以在我的-个性化推荐-关闭个性化推荐。')", new ValueCallback<String>() {
                  @Override
                  public void onReceiveValue(String value) {

                  }
               });
            }
         }
      });
      // The top-bar title is set here, before any loading, because the policy content arrives
      // asynchronously.
      if (type == ShowPolicy) {
         topBar.setTitle("隐私政策");
         getPolicy();
      } else {
         topBar.setTitle("用户协议");
         webView.loadUrl("file:///android_asset/user_agreement.html");
      }
      topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
   }

   /**
    * Shows a loading indicator, posts a form request and maps the reply to PolicyModel on the main
    * thread through RxLife, which ties the subscription to this activity's lifecycle.
    */
   private void getPolicy() {
      showLoading("加载中...");
      RxHttp.postForm("api/getPolicy")
              .add("umengid", "com.zalneren.box.jtwo")
              .asClass(PolicyModel.class)
              .to(RxLife.toMain(this))
              .subscribe(new ResourceObserver<PolicyModel>() {
                 @Override
                 public void onNext(PolicyModel policyModel) {
                    hideLoading();
                    // Three cases fall back to the bundled privacy_policy.html: a code other than
                    // 200, a null obj, or empty privContent.
                    if (policyModel.code == 200) {
                       if (policyModel.obj != null) {
                          String content = policyModel.obj.privContent;
                          if (!TextUtils.isEmpty(content)) {
                             // Html.fromHtml decodes entities and drops tags, so content sent
                             // escaped, such as "&lt;p&gt;", becomes "<p>" text that the WebView
                             // then renders as markup.
                             String text = Html.fromHtml(content).toString();
                             webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
                          } else {
                             webView.loadUrl("file:///android_asset/privacy_policy.html");
                          }
                       } else {
                          webView.loadUrl("file:///android_asset/privacy_policy.html");
                       }
                    } else {
                       webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }
                 }

                 @Override
                 public void onError(Throwable e) {
                    // A network or parse failure also ends in the local page, so the screen is
                    // never left blank.
                    hideLoading();
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                 }

                 @Override
                 public void onComplete() {
                    // hideLoading is called in both onNext and onComplete, so on a normal reply it
                    // runs twice.
                    hideLoading();
                 }
              });
   }

   @Override
   protected int getContentViewId() {
      return R.layout.privacy_ui;
   }
}
