/*
 * Activity base that creates its view model and observers inside initAll, before super.initAll
 * calls initView and initListener, so those hooks can use mViewModel.
 */
package com.evvero.sssdjz.base

import android.os.Bundle
import com.app.main.viewmodel.LaunchViewModel

abstract class BaseVmActivity<VM : LaunchViewModel> : BaseActivity() {

    lateinit var mViewModel: VM

    override fun initAll(savedInstanceState: Bundle?) {
        mViewModel = createViewModel()
        initObservers()
        super.initAll(savedInstanceState)
    }

    abstract fun createViewModel(): VM
    abstract fun initObservers()
}
