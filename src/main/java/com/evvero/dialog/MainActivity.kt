/*
 * Runs a main screen with five bottom tabs that swap fragments in one container, frame_layout, by
 * hiding and showing them instead of replacing them. Each tab's fragment is created on its first
 * click and then kept in a field for the life of the activity, so returning to a tab shows the
 * same instance. Every tab click follows the same order: hide all existing fragments, reset all
 * tab views, set dark status-bar text, log an analytics event, add or show the chosen fragment,
 * highlight its tab, then commit. The LinearLayout selected flag does two jobs: it styles the
 * active tab and it blocks repeat taps. A double back press within two seconds closes the
 * activity.
 */
package com.evvero.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.evvero.sssdjz.astro.StarSignFragment
import com.evvero.sssdjz.base.BaseActivity
import com.ralrazo.diary.CalendarFragment
import com.cybetra.cooling.CoolingFragment
import com.ralrobex.optimize.progress.CleanHomeFragment
import com.lorvono.dialog.fragment.StorageFragment
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.ys.clean.system.R

class MainActivity : BaseActivity() {

    /**
     * Each fragment field stays null until its tab is first opened, except this one, which
     * initData creates. hideFragments uses a null field to mean that fragment was never added.
     */
    private var tabOneFragment: CleanHomeFragment? = null
    private var tabTwoFragment: CoolingFragment? = null
    private var tabThreeFragment: StorageFragment? = null
    private var tabFourFragment: StarSignFragment? = null
    private var tabFiveFragment: CalendarFragment? = null
    /**
     * Starts at 0, so the first back press always gives a difference far above 2000 and shows the
     * toast.
     */
    private var lastBackPressTime: Long = 0

    override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: a press at 10000 ms shows the toast and records 10000. A press at 11500 gives
        // 1500, which is not above 2000, so the activity finishes. A press at 12500 instead gives
        // 2500, which shows the toast again and starts a new window.
        if (currentTimeMillis - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTimeMillis
        } else {
            finish()
        }
    }

    private val handler = Handler()

    override fun onDestroy() {
        super.onDestroy()
        // Passing a null token removes every pending callback and message on this handler, so
        // nothing queued runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null) // 移除所有的回调和消息
    }

    /**
     * Clears the selected flag on all five tab containers and restores their default text colour
     * and icon. Because click handlers use the selected flag as a repeat-tap guard, this must run
     * before the new tab is marked, or two tabs would end up selected.
     */
    fun resetTabs(){
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_five).isSelected = false
        findViewById<LinearLayout>(R.id.ll_four).isSelected = false

        //恢复Tab图标和字体颜色
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.colorHome))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.colorHome))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.colorHome))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.colorHome))
        findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.colorHome))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.nav_home)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.nav_charging)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.nav_card)
        findViewById<ImageView>(R.id.iv_five).setImageResource(R.mipmap.nav_nest)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.nav_find)
    }
    /**
     * The layout must contain frame_layout and every ll_, tv_ and iv_ id looked up below, or
     * findViewById returns null and these calls fail.
     */
    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initView() {

    }

    /**
     * Tab one is created before any click, and the null check keeps an instance that already
     * exists.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (tabOneFragment == null) {
            tabOneFragment = CleanHomeFragment()
        }

        // showDefaultTab dereferences tabOneFragment with !!, so it must run after the assignment
        // above.
        showDefaultTab()

        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            // Tapping the tab that is already selected returns before a transaction starts, so the
            // fragment is not shown again and the event is not logged twice.
            if(findViewById<LinearLayout>(R.id.ll_one).isSelected){
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            // Hiding every existing fragment in the same transaction as the add or show leaves
            // exactly one fragment visible after the commit.
            hideFragments(transaction)
            resetTabs()

            ImmersionBar.with(this).statusBarDarkFont(true).init()
            // All five tab handlers log this same event id, so the event does not tell the tabs
            // apart.
            MobclickAgent.onEvent(this, "qlzq")

            // initData normally sets tabOneFragment already, so this handler usually takes the
            // show branch.
            if (tabOneFragment == null){
                tabOneFragment = CleanHomeFragment()
                transaction.add(R.id.frame_layout, tabOneFragment!!)
            }else{
                transaction.show(tabOneFragment!!)
            }

            //改变Tab图标和字体颜色
            findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.colorHome_safe))
            findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.nav_home_safe)

            //设置Tab选中状态
            findViewById<LinearLayout>(R.id.ll_one).isSelected = true

            // The hide, add and show operations take effect together only when this commit runs.
            transaction.commit()
        }

        // Same sequence as tab one, for the ll_two tab and its CoolingFragment.
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {
            if(findViewById<LinearLayout>(R.id.ll_two).isSelected){
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()

            hideFragments(transaction)
            //恢复Tab图标和字体颜色
            resetTabs()

            ImmersionBar.with(this).statusBarDarkFont(true).init();
            MobclickAgent.onEvent(this, "qlzq")

            if (tabTwoFragment == null) {
                tabTwoFragment = CoolingFragment()
                transaction.add(R.id.frame_layout, tabTwoFragment!!)
            } else {
                transaction.show(tabTwoFragment!!)
            }

            // 改变Tab图标和字体颜色
            findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.colorHome_safe))
            findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.nav_charging_safe)

            // 设置Tab选中状态
            findViewById<LinearLayout>(R.id.ll_two).isSelected = true

            transaction.commit()
        }

        // Same sequence, for the ll_three tab and its StorageFragment.
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener {
            //获取对应LinearLayout的视图
            if(findViewById<LinearLayout>(R.id.ll_three).isSelected){
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()

            hideFragments(transaction)
            //恢复Tab图标和字体颜色
            resetTabs()

            ImmersionBar.with(this).statusBarDarkFont(true).init();
            MobclickAgent.onEvent(this, "qlzq")

            if (tabThreeFragment == null) {
                tabThreeFragment = StorageFragment()
                transaction.add(R.id.frame_layout, tabThreeFragment!!)
            } else {
                transaction.show(tabThreeFragment!!)
            }

            findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.colorHome_safe))
            findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.nav_card_safe)

            findViewById<LinearLayout>(R.id.ll_three).isSelected = true

            transaction.commit()
        }

        // ll_five maps to tabFiveFragment, a CalendarFragment; its listener is registered before
        // ll_four's, but each stays independent.
        findViewById<LinearLayout>(R.id.ll_five).setOnClickListener {
            if(findViewById<LinearLayout>(R.id.ll_five).isSelected){
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragments(transaction)
            resetTabs()
            ImmersionBar.with(this).statusBarDarkFont(true).init();
            MobclickAgent.onEvent(this, "qlzq")
            if (tabFiveFragment == null) {
                tabFiveFragment = CalendarFragment()
                transaction.add(R.id.frame_layout, tabFiveFragment!!)
            } else {
                transaction.show(tabFiveFragment!!)
            }
            findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.colorHome_safe))
            findViewById<ImageView>(R.id.iv_five).setImageResource(R.mipmap.nav_nest_safe)
            findViewById<LinearLayout>(R.id.ll_five).isSelected = true
            transaction.commit()
        }

        // ll_four maps to tabFourFragment, a StarSignFragment, with the find icons.
        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener {
            if(findViewById<LinearLayout>(R.id.ll_four).isSelected){
                return@setOnClickListener
            }

            val transaction = supportFragmentManager.beginTransaction()
            hideFragments(transaction)
            resetTabs()

            ImmersionBar.with(this).statusBarDarkFont(true).init();
            MobclickAgent.onEvent(this, "qlzq")

            if (tabFourFragment==null){
                tabFourFragment = StarSignFragment()
                transaction.add(R.id.frame_layout, tabFourFragment!!)
            }else{
                transaction.show(tabFourFragment!!)
            }

            findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.colorHome_safe))
            findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.nav_find_safe)
            findViewById<LinearLayout>(R.id.ll_four).isSelected = true
            transaction.commit()
        }
    }

    /**
     * Adds tab one without hiding anything, because no other fragment has been added yet at
     * startup.
     */
    private fun showDefaultTab() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.frame_layout, tabOneFragment!!).commit()

        // Marking ll_one as selected also arms its repeat-tap guard, so tapping Home first does
        // nothing.
        findViewById<LinearLayout>(R.id.ll_one).isSelected = true
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.colorHome_safe))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.nav_home_safe)
    }

    /**
     * Fragments whose field is still null were never added, so they are skipped. The hide order
     * does not matter because all hides apply together when the caller commits.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        if (tabOneFragment != null) {
            transaction.hide(tabOneFragment!!)
        }
        if (tabThreeFragment != null) {
            transaction.hide(tabThreeFragment!!)
        }
        if (tabTwoFragment != null) {
            transaction.hide(tabTwoFragment!!)
        }
        if (tabFiveFragment != null) {
            transaction.hide(tabFiveFragment!!)
        }
        if (tabFourFragment!= null) {
            transaction.hide(tabFourFragment!!)
        }
    }

    // Instance state is intentionally not saved
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }
}
