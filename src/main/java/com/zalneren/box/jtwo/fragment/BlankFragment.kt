/*
 * Supplies the base fragment with an empty layout and sets up no widgets.
 */
package com.zalneren.box.jtwo.fragment

import com.zalneren.box.jtwo.R
import com.zalneren.box.jtwo.base.BaseFragment

class BlankFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_blank

    override fun initKotlinWidget() {

    }
}
