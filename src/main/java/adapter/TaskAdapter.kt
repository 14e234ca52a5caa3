/*
 * Shows scene tasks as cards in a RecyclerView. setData replaces the whole list reference and
 * redraws, and onCreateViewHolder inflates item_task and looks up its five views once per holder.
 * onBindViewHolder then fills each card's texts from the task's sceneTask and sets the finish and
 * lock icons from the task's status.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.moses.chat.api.ChatApi

/**
 * The scene's tasks, one item_task card each: status 10 is the task in progress, 20 a finished
 * one, any other a locked one.
 */
class TaskAdapter(private val context: Context) : RecyclerView.Adapter<TaskAdapter.TaskHolder>() {

    /**
     * Starts empty, so getItemCount is 0 and nothing is bound until setData runs.
     */
    var dataList: List<ChatApi.UserSceneTask> = emptyList()

    fun setData(data: List<ChatApi.UserSceneTask>) {
        dataList = data
        // No diff is computed, so every row is rebound after each call.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskHolder =
        TaskHolder(LayoutInflater.from(context).inflate(R.layout.item_task, parent, false))

    override fun onBindViewHolder(holder: TaskHolder, position: Int) {
        val task = dataList[position]
        holder.title.text = task.sceneTask.name
        holder.content.text = task.sceneTask.description
        holder.level.text = task.sceneTask.level.toString()
        // Example: status 10 hides both icons, 20 shows only the finish icon, and 30 shows only
        // the lock icon.
        holder.finish.visibility = if (task.status == 20) View.VISIBLE else View.GONE
        holder.lock.visibility = if (task.status != 10 && task.status != 20) View.VISIBLE else View.GONE
    }

    class TaskHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the layout lacks the id, so a missing view fails when the
         * holder is created, not later at bind.
         */
        val title: TextView = view.requireViewById(R.id.tv_task_title)
        val content: TextView = view.requireViewById(R.id.tv_task_content)
        val level: TextView = view.requireViewById(R.id.tv_task_level)
        val finish: ImageView = view.requireViewById(R.id.iv_task_finish)
        val lock: ImageView = view.requireViewById(R.id.iv_task_lock)
    }
}
