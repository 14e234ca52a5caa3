/*
 * Shows a horizontally scrolling task list with a submit button. Submitting passes the matching
 * task to the onTaskSelected callback when both exist, and then closes the dialog.
 */
package app.taskui

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.TaskAdapter
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.view.ItemSpacingDecoration
import dialog.BaseDialog

class TaskDialog @JvmOverloads constructor(
    context: Context, themeResId: Int = 2131493102
) : BaseDialog(context, themeResId) {

    lateinit var mTaskRecyclerView: RecyclerView
    lateinit var mTaskAdapter: TaskAdapter
    lateinit var mTvTaskSubmit: TextView

    var onTaskSelected: ((ChatApi.UserSceneTask) -> Unit)? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        mTaskRecyclerView = requireViewById(R.id.rv_tasks)
        mTvTaskSubmit = requireViewById(R.id.tv_task_submit)

        // The item gap is read in pixels from a dimension resource and passed to the item
        // decoration.
        val spacing = this.context.resources.getDimensionPixelSize(2131166921)
        val decoration = ItemSpacingDecoration(spacing)
        // The adapter created here is the one findSubmittableTask reads dataList from, so the
        // tasks shown and the task submitted come from the same data.
        mTaskAdapter = TaskAdapter(this.context)
        mTaskRecyclerView.adapter = mTaskAdapter
        mTaskRecyclerView.layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
        mTaskRecyclerView.addItemDecoration(decoration)

        mTvTaskSubmit.setOnClickListener {
            findSubmittableTask()?.let { task ->
                onTaskSelected?.invoke(task)
            }
            // dismiss runs on every submit click, even when no task matches or no callback is set.
            dismiss()
        }
    }

    // First task in the adapter whose status is 10, or null if there is none.
    fun findSubmittableTask(): ChatApi.UserSceneTask? {
        return mTaskAdapter.dataList.firstOrNull {
            it.status == 10
        }
    }
}
