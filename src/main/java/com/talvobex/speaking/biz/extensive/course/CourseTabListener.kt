package com.talvobex.speaking.biz.extensive.course

import com.talvobex.speaking.biz.extensive.api.ExtensiveApi
import com.solvilix.ui.cview.tablayout.TabAdapter
import com.solvilix.ui.cview.tablayout.TabLayout

class CourseTabListener(
    private val tabAdapter: TabAdapter,
    private val activity: ExtensiveCourseActivity,
    private val data: ExtensiveCourseActivity.CourseData
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tabLayout: TabLayout, position: Int, selected: Boolean) {
        // Each tab's tag must be a LessonTag; a null or other tag throws here.
        val tag = tabAdapter.getItemAt(position).tag!! as ExtensiveApi.LessonTag
        activity.renderLesson(data, tag)
    }
}
