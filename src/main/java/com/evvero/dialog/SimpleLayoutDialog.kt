/*
 * An activity that only shows simple_layout; its listener and setup hooks from BaseActivity do
 * nothing.
 */
package com.evvero.dialog

import com.ys.clean.system.R

import android.os.Bundle
import com.evvero.sssdjz.base.BaseActivity

class SimpleLayoutDialog : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.simple_layout
    }

    override fun initListener() {
    }

    override fun initAll(savedInstanceState: Bundle?) {
    }

}
