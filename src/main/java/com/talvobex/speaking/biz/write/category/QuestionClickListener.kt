/*
 * Handles taps on rows of a category's question list, and only QuestionRenderer items react. For a
 * members-only category whose user is not a member, it opens a web page for a result with request
 * code 1212, which WriteCategoryActivity watches so it can reload membership. Otherwise it opens
 * the question's web page and records an analytics event carrying the category and question
 * details.
 */
package com.talvobex.speaking.biz.write.category

import android.content.Intent
import android.text.TextUtils
import app.recycler.RendererAdapter
import app.tracking2.Tracker
import com.google.android.gms.measurement.internal.t_2
import com.talvobex.speaking.biz.write.api.WriteApi.Category
import com.solvilix.biz.web.activity.SolvilixWebPageActivity
import com.solvilix.biz.web.handler.DefaultWebViewListener
import ui.recycler.BaseRecyclerAdapter as ItemSource

class QuestionClickListener(private val adapter: RendererAdapter,
                            private val category: Category,
                            private val activity: WriteCategoryActivity): ItemSource.OnItemClickListener {
    override fun onItemClick(position: Int) {
        val item = adapter.getItemAt(position)
        if (item is QuestionRenderer.Data) {
            // mVip is assigned before the adapter holding this listener is created, so it always
            // has a value by the time a tap arrives.
            if (category.memberOnly && !activity.mVip.isVip()) {
                // Members-only category: open the membership page instead of the question
                val intent = Intent(activity, SolvilixWebPageActivity::class.java)
                if (!TextUtils.isEmpty("https://sa.vendor.example/t/kUA")) {
                    intent.putExtra("url", "https://sa.vendor.example/t/kUA")
                }
                intent.putExtra("handler", DefaultWebViewListener::class.java.canonicalName)
                // Both checks throw IllegalArgumentException before anything is launched if the
                // url or handler extra ended up empty.
                if (TextUtils.isEmpty(intent.getStringExtra("url"))) {
                    throw IllegalArgumentException("must specify url")
                }
                if (TextUtils.isEmpty(intent.getStringExtra("handler"))) {
                    throw IllegalArgumentException("must specify handler")
                }
                // A fresh intent has no extras, so this check passes and the flag is always set.
                if (!intent.hasExtra("is_night_mode")) {
                    intent.putExtra("is_night_mode", t_2.j())
                }
                // This request code must match the check in
                // WriteCategoryActivity.onActivityResult, or the membership state is not reloaded
                // on return.
                activity.startActivityForResult(intent, 1212)
            } else {
                val intent = Intent(activity, SolvilixWebPageActivity::class.java)
                intent.putExtra("handler", DefaultWebViewListener::class.java.canonicalName)
                // The question id goes in as a query parameter; for example, id "q7" yields a URL
                // ending in "stem?id=q7".
                val url = "https://web.speaking.example/moses/ielts-writing-master/stem?id=${item.question.id}"
                if (!TextUtils.isEmpty(url)) {
                    // Any bay_is_oinwv=true in the URL is rewritten to false before it is stored,
                    // and the URL built above passes through unchanged.
                    intent.putExtra("url",
                            if (url.contains("bay_is_oinwv=true")) url.replace("bay_is_oinwv=true", "bay_is_oinwv=false") else url)
                }
                if (TextUtils.isEmpty(intent.getStringExtra("url"))) {
                    throw IllegalArgumentException("must specify url")
                }
                if (TextUtils.isEmpty(intent.getStringExtra("handler"))) {
                    throw IllegalArgumentException("must specify handler")
                }
                if (!intent.hasExtra("is_night_mode")) {
                    intent.putExtra("is_night_mode", t_2.j())
                }
                activity.startActivity(intent)


                // Each field is added while holding a lock on the event, and apply is called once
                // after all four are set.
                val event = Tracker.current()
                        .createEvent("Moses_WritingQuestionPageEnter")
                synchronized(event) { event.add("topic_name", category.name) }
                synchronized(event) { event.add("Topic_id", category.id) }
                synchronized(event) { event.add("test_type", category.typeName) }
                synchronized(event) { event.add("question_id", item.question.id) }
                event.apply()


            }
        }
    }
}
