/*
 * Reacts to app-bar scrolling on the course screen by toggling the toolbar title and the
 * course-detail block.
 */
package com.talvobex.speaking.biz.extensive.course

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class CourseAppBarListener(
    private val activity: ExtensiveCourseActivity
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Hide the course details once the bar is mostly collapsed
        val rangeFraction = 0.8f
        val currentOffset = abs(verticalOffset)
        val totalRange = appBarLayout.totalScrollRange
        // The title is enabled only at full collapse, where the absolute offset equals the whole
        // scroll range.
        activity.binding.toolbarLayout.isTitleEnabled = currentOffset == totalRange
        // With a range of 500, details stay visible below 400 and turn INVISIBLE from 400 on,
        // keeping their space.
        activity.binding.containerCourseDetail.root.visibility =
            if (currentOffset < totalRange * rangeFraction) { View.VISIBLE } else { View.INVISIBLE }
    }
}
