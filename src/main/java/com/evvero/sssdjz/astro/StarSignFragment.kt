/*
 * Shows a star-sign fortune screen: a header for the sign saved under "star_position", five tabs
 * whose choice decides which part of a fetched AstroFortuneBean fills the rating bars, health bar
 * and text rows, and a picker reached through the settings text. Setup runs in lazyInit, reached
 * from lazyLoad or from the fragment becoming visible, and is guarded by isLoaded. loadStar turns
 * the saved position into selectedStar, draws the header and calls loadInter with a
 * StarRefreshCallback holding this fragment. fetchRate sends selectedStar to the fortune service
 * and, on an "ok" reply, stores the bean and redraws the checked tab through updateBubbleLabels.
 * Returning from the picker with request code 999 reruns loadStar.
 */
package com.evvero.sssdjz.astro

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.TextView
import app.common.util.MmkvUtils
import app.common.util.RxClickHelper
import app.common.util.StatusBarHelper
import app.modules.core.star.StarSigns
import com.evvero.sssdjz.base.BaseLazyFragment
import com.seltatix.forecast.AstroFortuneBean
import com.ys.clean.system.R
import model.ast.StarTabs
import app.net.api.ApiServiceProvider
import app.support.ui.loadInter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Every tab method reads astroBean through null-safe chains, so before the first successful fetch
 * the ratings and health show 0 and all text rows are hidden.
 */
class StarSignFragment : BaseLazyFragment() {

    /**
     * Last successful reply; replaced only when a reply's msg is "ok", so a failed or non-ok fetch
     * keeps the earlier data on screen.
     */
    private var astroBean: AstroFortuneBean? = null
    /**
     * Handle of the latest fetchRate coroutine; each call overwrites the stored reference with the
     * new job.
     */
    private var rateJob: Job? = null
    private var starTabs: StarTabs? = null
    /**
     * Set by the first lazyInit so later calls from lazyLoad or onHiddenChanged return at once
     * instead of loading the header and binding listeners again.
     */
    var isLoaded: Boolean = false
    /**
     * Marker drawn under the checked tab; it is null until lazyInit loads it, and while null the
     * tab methods leave every bottom slot empty.
     */
    private var starDrawable: Drawable? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 999 is the same code used when StarPickActivity is started from tv_star_setting; the
        // result code is not checked, so a cancelled pick also reloads the header and repeats the
        // loadInter call.
        if (requestCode == 999) {
            loadStar()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible again also routes into lazyInit; after the first run the isLoaded guard
        // makes these calls no-ops.
        if (!hidden) {
            lazyInit()
        }
    }

    override fun lazyInit() {
        // The flag is set before any setup work, so a failure further down still leaves later
        // calls returning here.
        if (isLoaded) return
        isLoaded = true
        StatusBarHelper.adjustViewPaddingForStatusBar(
            requireActivity(),
            requireView().findViewById<LinearLayout>(R.id.rl_constellation_top)
        )
        // The marker is loaded once and shared by all five tabs; only one tab holds it at a time
        // because each tab method clears the bottom slot of the other four.
        starDrawable = resources.getDrawable(R.drawable.star_tab_marker, null)
        // setCompoundDrawables draws a drawable only inside its own bounds, which start empty, so
        // the marker is given its minimum size here; without these bounds the tabs would show no
        // marker.
        starDrawable?.setBounds(
            0,
            0,
            starDrawable?.minimumWidth!!,
            starDrawable?.minimumHeight!!
        )

        // Runs before the listeners are bound: it fills the header from the saved sign and starts
        // the loadInter call.
        loadStar()

        // Opens the picker for a result; its reply arrives in onActivityResult under the same code
        // 999, which reloads the header.
        RxClickHelper.bindClick(requireView().findViewById<TextView>(R.id.tv_star_setting), object : RxClickHelper.Callback {
            override fun onTrigger() {
                startActivityForResult(
                    Intent(requireContext(), StarPickActivity::class.java),
                    999
                )
            }
        })

        // Fires on any check change, whether by touch or by setting isChecked in code; each branch
        // restyles all five tabs and refills the data panels for the chosen tab from the current
        // astroBean.
        requireView().findViewById<RadioGroup>(R.id.constellation_radio_group)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.constellation_radio_one -> showConstellationOne()
                    R.id.constellation_radio_two -> showConstellationTwo()
                    R.id.constellation_radio_three -> showConstellationThree()
                    R.id.constellation_radio_four -> showConstellationFour()
                    R.id.constellation_radio_five -> showConstellationFive()
                }
            }
    }

    /**
     * Reads the saved sign, derives selectedStar for the fortune request and fills the header; it
     * returns before touching any view or loading anything when the star list is null or does not
     * hold exactly 12 entries.
     */
    private fun loadStar() {
        val starInfo = StarSigns.getStarList()
        if (starInfo == null || starInfo.size != 12) return
        // position is a 1-based index into starInfo; a stored 0 is treated as position 3.
        var position = MmkvUtils.getInt("star_position")
        if (position == 0) {
            position = 3
        }
        // Map the saved star position to the selected star index
        if (position == 1) {
            selectedStar = 11
        } else if (position == 2) {
            selectedStar = 12
        } else if (position == 3) {
            selectedStar = 1
        } else if (position == 4) {
            selectedStar = 2
        } else if (position == 5) {
            selectedStar = 3
        } else if (position == 6) {
            selectedStar = 4
        } else if (position == 7) {
            selectedStar = 5
        } else if (position == 8) {
            selectedStar = 6
        } else if (position == 9) {
            selectedStar = 7
        } else if (position == 10) {
            selectedStar = 8
        } else if (position == 11) {
            selectedStar = 9
        } else if (position == 12) {
            selectedStar = 10
        }
        Log.e("loadStar", position.toString() + " == ")

        // The header reads starInfo at position - 1, so position 3 reads index 2, while
        // selectedStar is used only for the fortune request; each !! throws when the entry lacks
        // an icon, name or time.
        requireView().findViewById<ImageView>(R.id.star_sign_icon).setImageResource(starInfo[position - 1].isId!!)
        requireView().findViewById<TextView>(R.id.star_sign_name).setText(starInfo[position - 1].name!!)
        requireView().findViewById<TextView>(R.id.star_sign_time).setText(starInfo[position - 1].time!!)

        // Reached on every loadStar that passes the list check, including each return from the
        // picker.
        loadStarAd()

    }

    /**
     * The activity's loadInter receives a StarRefreshCallback built around this fragment; the
     * callback gets the fragment as its only argument.
     */
    private fun loadStarAd() {
        requireActivity().loadInter(
            StarRefreshCallback(this)
        )
    }

    @SuppressLint("SetTextI18n")
    private fun showConstellationOne() {
        // isSelected drives state_selected drawables while isChecked drives the RadioGroup. When
        // nothing was checked yet, as on a first updateBubbleLabels call, setting isChecked fires
        // the group listener, which runs this method once more before this run continues; the
        // inner run finds the button already checked, so it does not loop.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).isSelected = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).isChecked = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setTypeface(null,
            Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setTypeface(null,
            Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setTypeface(null,
            Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setTypeface(null,
            Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setTypeface(null,
            Typeface.NORMAL)

        // The marker sits in the bottom slot; passing null for the other tabs removes a marker
        // left there by an earlier choice.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setCompoundDrawables(null, null, null, starDrawable)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setCompoundDrawables(null, null, null, null)

        // RatingBar takes a Float, so each Int score is converted; a missing bean, result, day or
        // field becomes 0.
        val rating1: RatingBar = requireView().findViewById(R.id.star_sign_rating_1)
        rating1.rating = ((astroBean?.result?.today?.summary ?: 0).toFloat())
        val rating2: RatingBar = requireView().findViewById(R.id.star_sign_rating_2)
        rating2.rating = ((astroBean?.result?.today?.love ?: 0).toFloat())
        val rating3: RatingBar = requireView().findViewById(R.id.star_sign_rating_3)
        rating3.rating = ((astroBean?.result?.today?.money ?: 0).toFloat())
        val rating4: RatingBar = requireView().findViewById(R.id.star_sign_rating_4)
        rating4.rating = ((astroBean?.result?.today?.career ?: 0).toFloat())

        // The same health value feeds the bar and the label, and the label treats it as out of 5:
        // health 5 gives 5.0 / 5 * 100 = 100.0, shown as "100.0%", while a missing value shows
        // "0.0%".
        requireView().findViewById<ProgressBar>(R.id.star_sign_progress).progress = (astroBean?.result?.today?.health ?: 0)
        requireView().findViewById<TextView>(R.id.star_sign_progress_num).text = (((astroBean?.result?.today?.health ?: 0)
            .toDouble() / 5 * 100).toString() + "%")

        // Each of the five rows is hidden when its text is null or empty, since TextUtils.isEmpty
        // covers both, and shown with the text otherwise, so the toString() calls below only run
        // on non-empty text.
        val jobText = astroBean?.result?.week?.job
        if (TextUtils.isEmpty(jobText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_employment_luck).text = astroBean?.result?.week?.job.toString()
        }

        val loveText = astroBean?.result?.week?.love
        if (TextUtils.isEmpty(loveText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_love_luck).text = astroBean?.result?.week?.love.toString()
        }

        val moneyText = astroBean?.result?.week?.money
        if (TextUtils.isEmpty(moneyText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fortune_luck).text = astroBean?.result?.week?.money.toString()
        }

        val careerText = astroBean?.result?.week?.career
        if (TextUtils.isEmpty(careerText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_work_fortune).text = astroBean?.result?.week?.career.toString()
        }

        val healthText = astroBean?.result?.week?.health
        if (TextUtils.isEmpty(healthText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_healthy_fortune).text = astroBean?.result?.week?.health.toString()
        }

        // The three extras rows put a label and two tab characters before today's star, colour and
        // number. Tabs three to five do not rewrite these rows or star_sign_content, so those
        // views keep whatever tab one or two last drew.
        requireView().findViewById<TextView>(R.id.ll_star_sign_5).text = "贵人星座\t\t" + astroBean?.result?.today?.star
        requireView().findViewById<TextView>(R.id.ll_star_sign_6).text = "幸运颜色\t\t" + astroBean?.result?.today?.color
        requireView().findViewById<TextView>(R.id.ll_star_sign_7).text = "幸运数字\t\t" + astroBean?.result?.today?.number
        requireView().findViewById<TextView>(R.id.star_sign_content).text = astroBean?.result?.today?.presummary.toString()
    }

    @SuppressLint("SetTextI18n")
    private fun showConstellationTwo() {
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).isSelected = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).isChecked = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setTypeface(null,
            Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setTypeface(null,
            Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setTypeface(null,
            Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setTypeface(null,
            Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setTypeface(null,
            Typeface.NORMAL)

        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setCompoundDrawables(null, null, null, null)
        // The marker moves to tab two and every other bottom slot is cleared.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setCompoundDrawables(null, null, null, starDrawable)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setCompoundDrawables(null, null, null, null)

        val rating1: RatingBar = requireView().findViewById(R.id.star_sign_rating_1)
        // Same Float conversion and 0 fallback as tab one, applied to tomorrow's scores.
        rating1.rating = ((astroBean?.result?.tomorrow?.summary ?: 0).toFloat())
        val rating2: RatingBar = requireView().findViewById(R.id.star_sign_rating_2)
        rating2.rating = ((astroBean?.result?.tomorrow?.love ?: 0).toFloat())
        val rating3: RatingBar = requireView().findViewById(R.id.star_sign_rating_3)
        rating3.rating = ((astroBean?.result?.tomorrow?.money ?: 0).toFloat())
        val rating4: RatingBar = requireView().findViewById(R.id.star_sign_rating_4)
        rating4.rating = ((astroBean?.result?.tomorrow?.career ?: 0).toFloat())

        // Tomorrow's health out of 5, shown as a percentage: health 5 shows "100.0%".
        requireView().findViewById<ProgressBar>(R.id.star_sign_progress).progress = (astroBean?.result?.tomorrow?.health ?: 0)
        requireView().findViewById<TextView>(R.id.star_sign_progress_num).text = (((astroBean?.result?.tomorrow?.health ?: 0)
            .toDouble() / 5 * 100).toString() + "%")

        // Weekly rows are filled exactly as in tab one, hidden when empty.
        val jobText = astroBean?.result?.week?.job
        if (TextUtils.isEmpty(jobText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_employment_luck).text = astroBean?.result?.week?.job.toString()
        }

        val loveText = astroBean?.result?.week?.love
        if (TextUtils.isEmpty(loveText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_love_luck).text = astroBean?.result?.week?.love.toString()
        }

        val moneyText = astroBean?.result?.week?.money
        if (TextUtils.isEmpty(moneyText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fortune_luck).text = astroBean?.result?.week?.money.toString()
        }

        val careerText = astroBean?.result?.week?.career
        if (TextUtils.isEmpty(careerText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_work_fortune).text = astroBean?.result?.week?.career.toString()
        }

        val healthText = astroBean?.result?.week?.health
        if (TextUtils.isEmpty(healthText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_healthy_fortune).text = astroBean?.result?.week?.health.toString()
        }

        // Tomorrow's extras replace today's in the same three rows and the summary text.
        requireView().findViewById<TextView>(R.id.ll_star_sign_5).text = "贵人星座\t\t" + astroBean?.result?.tomorrow?.star
        requireView().findViewById<TextView>(R.id.ll_star_sign_6).text = "幸运颜色\t\t" + astroBean?.result?.tomorrow?.color
        requireView().findViewById<TextView>(R.id.ll_star_sign_7).text = "幸运数字\t\t" + astroBean?.result?.tomorrow?.number
        requireView().findViewById<TextView>(R.id.star_sign_content).text = astroBean?.result?.tomorrow?.presummary.toString()
    }

    /**
     * Tab three shows today's ratings and health with the weekly text rows, the same data as tab
     * one without the extras and summary.
     */
    private fun showConstellationThree() {
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).isSelected = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).isChecked = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setTypeface(null,
            Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setTypeface(null,
            Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setTypeface(null,
            Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setTypeface(null,
            Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setTypeface(null,
            Typeface.NORMAL)

        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setCompoundDrawables(null, null, null, null)
        // The marker moves to tab three and every other bottom slot is cleared.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setCompoundDrawables(null, null, null, starDrawable)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setCompoundDrawables(null, null, null, null)

        val rating1: RatingBar = requireView().findViewById(R.id.star_sign_rating_1)
        // Ratings again come from today, not from a weekly block.
        rating1.rating = ((astroBean?.result?.today?.summary ?: 0).toFloat())
        val rating2: RatingBar = requireView().findViewById(R.id.star_sign_rating_2)
        rating2.rating = ((astroBean?.result?.today?.love ?: 0).toFloat())
        val rating3: RatingBar = requireView().findViewById(R.id.star_sign_rating_3)
        rating3.rating = ((astroBean?.result?.today?.money ?: 0).toFloat())
        val rating4: RatingBar = requireView().findViewById(R.id.star_sign_rating_4)
        rating4.rating = ((astroBean?.result?.today?.career ?: 0).toFloat())

        requireView().findViewById<ProgressBar>(R.id.star_sign_progress).progress = (astroBean?.result?.today?.health ?: 0)
        requireView().findViewById<TextView>(R.id.star_sign_progress_num).text = (((astroBean?.result?.today?.health ?: 0)
            .toDouble() / 5 * 100).toString() + "%")

        // Same weekly source and hide-when-empty rule as tabs one and two.
        val jobText = astroBean?.result?.week?.job
        if (TextUtils.isEmpty(jobText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_employment_luck).text = astroBean?.result?.week?.job.toString()
        }

        val loveText = astroBean?.result?.week?.love
        if (TextUtils.isEmpty(loveText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_love_luck).text = astroBean?.result?.week?.love.toString()
        }

        val moneyText = astroBean?.result?.week?.money
        if (TextUtils.isEmpty(moneyText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fortune_luck).text = astroBean?.result?.week?.money.toString()
        }

        val careerText = astroBean?.result?.week?.career
        if (TextUtils.isEmpty(careerText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_work_fortune).text = astroBean?.result?.week?.career.toString()
        }

        val healthText = astroBean?.result?.week?.health
        if (TextUtils.isEmpty(healthText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_healthy_fortune).text = astroBean?.result?.week?.health.toString()
        }
    }

    /**
     * Tab four shows today's ratings and health with the monthly text rows.
     */
    private fun showConstellationFour() {
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).isSelected = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).isChecked = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setTypeface(null,
            Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setTypeface(null,
            Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setTypeface(null,
            Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setTypeface(null,
            Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setTypeface(null,
            Typeface.NORMAL)

        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setCompoundDrawables(null, null, null, null)
        // The marker moves to tab four and every other bottom slot is cleared.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setCompoundDrawables(null, null, null, starDrawable)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setCompoundDrawables(null, null, null, null)

        val rating1: RatingBar = requireView().findViewById(R.id.star_sign_rating_1)
        rating1.rating = ((astroBean?.result?.today?.summary ?: 0).toFloat())
        val rating2: RatingBar = requireView().findViewById(R.id.star_sign_rating_2)
        rating2.rating = ((astroBean?.result?.today?.love ?: 0).toFloat())
        val rating3: RatingBar = requireView().findViewById(R.id.star_sign_rating_3)
        rating3.rating = ((astroBean?.result?.today?.money ?: 0).toFloat())
        val rating4: RatingBar = requireView().findViewById(R.id.star_sign_rating_4)
        rating4.rating = ((astroBean?.result?.today?.career ?: 0).toFloat())

        requireView().findViewById<ProgressBar>(R.id.star_sign_progress).progress = (astroBean?.result?.today?.health ?: 0)
        requireView().findViewById<TextView>(R.id.star_sign_progress_num).text = (((astroBean?.result?.today?.health ?: 0)
            .toDouble() / 5 * 100).toString() + "%")

        // From here the rows read month instead of week; a missing month block leaves every text
        // null, so all five rows are hidden.
        val jobText = astroBean?.result?.month?.job
        if (TextUtils.isEmpty(jobText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_employment_luck).text = astroBean?.result?.month?.job.toString()
        }

        val loveText = astroBean?.result?.month?.love
        if (TextUtils.isEmpty(loveText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_love_luck).text = astroBean?.result?.month?.love.toString()
        }

        val moneyText = astroBean?.result?.month?.money
        if (TextUtils.isEmpty(moneyText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fortune_luck).text = astroBean?.result?.month?.money.toString()
        }

        val careerText = astroBean?.result?.month?.career
        if (TextUtils.isEmpty(careerText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_work_fortune).text = astroBean?.result?.month?.career.toString()
        }

        val healthText = astroBean?.result?.month?.health
        if (TextUtils.isEmpty(healthText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_healthy_fortune).text = astroBean?.result?.month?.health.toString()
        }
    }

    /**
     * Tab five shows today's ratings and health with the yearly text rows.
     */
    private fun showConstellationFive() {
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).isSelected = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).isChecked = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setTypeface(null,
            Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setTypeface(null,
            Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setTypeface(null,
            Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setTypeface(null,
            Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setTypeface(null,
            Typeface.BOLD)

        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).setCompoundDrawables(null, null, null, null)
        // The marker moves to tab five and every other bottom slot is cleared.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).setCompoundDrawables(null, null, null, starDrawable)

        val rating1: RatingBar = requireView().findViewById(R.id.star_sign_rating_1)
        rating1.rating = ((astroBean?.result?.today?.summary ?: 0).toFloat())
        val rating2: RatingBar = requireView().findViewById(R.id.star_sign_rating_2)
        rating2.rating = ((astroBean?.result?.today?.love ?: 0).toFloat())
        val rating3: RatingBar = requireView().findViewById(R.id.star_sign_rating_3)
        rating3.rating = ((astroBean?.result?.today?.money ?: 0).toFloat())
        val rating4: RatingBar = requireView().findViewById(R.id.star_sign_rating_4)
        rating4.rating = ((astroBean?.result?.today?.career ?: 0).toFloat())

        requireView().findViewById<ProgressBar>(R.id.star_sign_progress).progress = (astroBean?.result?.today?.health ?: 0)
        requireView().findViewById<TextView>(R.id.star_sign_progress_num).text = (((astroBean?.result?.today?.health ?: 0)
            .toDouble() / 5 * 100).toString() + "%")

        // From here the rows read year; a missing year block hides all five rows.
        val jobText = astroBean?.result?.year?.job
        if (TextUtils.isEmpty(jobText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_employment_luck).text = astroBean?.result?.year?.job.toString()
        }

        val loveText = astroBean?.result?.year?.love
        if (TextUtils.isEmpty(loveText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_love_luck).text = astroBean?.result?.year?.love.toString()
        }

        val moneyText = astroBean?.result?.year?.money
        if (TextUtils.isEmpty(moneyText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fortune_luck).text = astroBean?.result?.year?.money.toString()
        }

        val careerText = astroBean?.result?.year?.career
        if (TextUtils.isEmpty(careerText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_work_fortune).text = astroBean?.result?.year?.career.toString()
        }

        val healthText = astroBean?.result?.year?.health
        if (TextUtils.isEmpty(healthText)) {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_healthy_fortune).text = astroBean?.result?.year?.health.toString()
        }
    }

    /**
     * Left empty; all view setup happens in lazyInit once the view exists.
     */
    override fun initView() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_star_sign
    }

    /**
     * Delegates to lazyInit, whose isLoaded guard keeps this entry point and onHiddenChanged from
     * running setup twice.
     */
    override fun lazyLoad() {
        lazyInit()
    }

    /**
     * Sign id sent as astroid; it starts at 1 and is rewritten by each loadStar that gets past its
     * list check and reads a position from 1 to 12.
     */
    private var selectedStar = 1

    /**
     * Launches a main-thread coroutine that requests the fortune for selectedStar, with key sent
     * as appkey. selectedStar is read when the coroutine body runs, so its value at that moment is
     * the one sent.
     */
    fun fetchRate(key: String) {
        rateJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // The request carries exactly two parameters, appkey and astroid.
                val m = HashMap<String, Any>()
                m["appkey"] = key
                m["astroid"] = selectedStar
                // Suspends until the reply arrives; any exception thrown here, such as a network
                // or parsing error, skips to the empty catch and leaves astroBean and the screen
                // unchanged.
                val res: AstroFortuneBean = ApiServiceProvider(3).service.astroFortune(m)
                // Only an "ok" reply replaces astroBean and redraws; any other msg is dropped
                // without a change on screen.
                if (res.msg == "ok") {
                    astroBean = res
                    // Runs inside the try, so if the view is gone by the time the reply arrives,
                    // the exception from requireView is caught as well.
                    updateBubbleLabels()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Shows the new fortune on the chosen tab (the first when none is chosen yet).
     */
    private fun updateBubbleLabels() {
        // checkedRadioButtonId is -1 when no tab is checked, which falls through to else and draws
        // tab one.
        when (requireView().findViewById<RadioGroup>(R.id.constellation_radio_group).checkedRadioButtonId) {
            R.id.constellation_radio_two -> showConstellationTwo()
            R.id.constellation_radio_three -> showConstellationThree()
            R.id.constellation_radio_four -> showConstellationFour()
            R.id.constellation_radio_five -> showConstellationFive()
            else -> showConstellationOne()
        }
    }
}
