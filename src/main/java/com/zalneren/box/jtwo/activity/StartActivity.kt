/*
 * Entry screen that shows the privacy dialog when it is needed and then routes the user to
 * LauncherActivity, or closes the app if the user declines.
 */
package com.zalneren.box.jtwo.activity

import com.zalneren.box.jtwo.R
import com.zalneren.box.jtwo.base.BaseActivity
import com.zalneren.box.jtwo.view.PrivacyDialog
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_start
    }

    override fun init() {
        // When showPrivacy returns false, the launcher opens at once; otherwise the listener
        // decides, and only the positive button leads on.
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                override fun onNegtiveClick() {
                    finish()
                }
                override fun onPositiveClick() {
                    startActivity<LauncherActivity>()
                    finish()
                }
            })
        ) {
            startActivity<LauncherActivity>()
            finish()
        }
    }
}
