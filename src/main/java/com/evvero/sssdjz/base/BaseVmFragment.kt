/*
 * Fragment base that builds its view model and observers at lazy init, before initView,
 * initListener, initData and lazyLoad run.
 */
package com.evvero.sssdjz.base

import com.app.main.viewmodel.LaunchViewModel

abstract class BaseVmFragment<VM : LaunchViewModel> : BaseLazyFragment() {

    lateinit var mViewModel: VM

    override fun lazyInit() {
        mViewModel = createViewModel()
        initObservers()
        super.lazyInit()
    }

    abstract fun createViewModel(): VM
    abstract fun initObservers()
}
