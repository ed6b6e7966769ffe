/*
 * Shows the star sign list in a three-column grid and lets the user pick one. A tap saves the
 * choice under star_position, which StarAdapter reads to draw its check mark, and then the screen
 * closes.
 */
package com.evvero.sssdjz.astro

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.MmkvUtils
import app.common.util.StatusBarHelper
import app.modules.core.star.StarSigns
import com.ys.clean.system.R
import com.evvero.sssdjz.base.BaseActivity

class StarPickActivity : BaseActivity() {
    private lateinit var adapter: StarAdapter
    override fun initListeners() {
    }


    override fun initAll(savedInstanceState: Bundle?) {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarHelper.adjustViewPaddingForStatusBar(this, rlTop)
        StatusBarHelper.setStatusBarDarkMode(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        adapter = StarAdapter()
        adapter.setOnItemClickListener { adapter, view, position ->
            MmkvUtils.put("star_position", position + 1)
            notifyAndFinish()
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setList(StarSigns.getStarList())

    }

    private fun notifyAndFinish() {
        // Redraws the check marks from the newly stored value just before the screen closes.
        adapter.notifyDataSetChanged()
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_star_pick
    }
}
