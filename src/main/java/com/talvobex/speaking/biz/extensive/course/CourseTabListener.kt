/*
 * On tab selection, reads the LessonTag stored on that tab and has the activity re-render lessons
 * for the same data with it.
 */
package com.talvobex.speaking.biz.extensive.course

import com.talvobex.speaking.biz.extensive.api.ExtensiveApi
import tab.TabBinder
import com.solvilix.ui.cview.tablayout.TabLayout

class CourseTabListener(
    private val tabAdapter: TabBinder,
    private val activity: ExtensiveCourseActivity,
    private val data: ExtensiveCourseActivity.Data
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tabLayout: TabLayout, position: Int, selected: Boolean) {
        // A null or non-LessonTag tag throws here.
        val tag = tabAdapter.getItem(position).tag!! as ExtensiveApi.LessonTag
        activity.renderLesson(data, tag)
    }
}
