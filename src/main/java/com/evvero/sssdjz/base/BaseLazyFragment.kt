/*
 * Fragment base that inflates its layout without attaching it to the container and defers setup
 * until the first onResume while the fragment is not hidden.
 */
package com.evvero.sssdjz.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseLazyFragment : Fragment() {

    /**
     * True once lazyInit has run for the current view; reset in onDestroyView so a recreated view
     * is set up again.
     */
    private var isLoaded: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }

    override fun onResume() {
        super.onResume()
        // A fragment hidden at resume is skipped, and in this class only a later onResume can then
        // start lazyInit.
        if (!isLoaded && !isHidden) {
            lazyInit()
            isLoaded = true
        }
    }

    protected open fun lazyInit() {
        initView()
        initListener()
        initData()
        lazyLoad()
    }

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initListener() {}

    open fun initData() {}

    open fun lazyLoad() {}

}
