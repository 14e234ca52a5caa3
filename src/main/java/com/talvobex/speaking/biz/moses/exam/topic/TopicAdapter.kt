/*
 * Turns exam topics and their questions into two kinds of rows for a recycler list. Each item
 * class passes its own view-type constant to IndexHolder: TopicItem passes TYPE_TOPIC and
 * QuestionItem passes TYPE_QUESTION. onCreateViewHolder uses that type to inflate the matching
 * layout and holder, and the holder's bind then fills the row from the wrapped data. Topic rows
 * show the English and Chinese titles and a circular finished-over-total progress bar. Question
 * rows show the question text, a colour indicator for whether it is finished, and a part tag.
 */
package com.talvobex.speaking.biz.moses.exam.topic

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.cview.CircleProgressBar
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.utils.EmojiUtils
import ui.recycler.RecyclerHolder
import ui.recycler.IndexHolder
import ui.recycler.ItemProvider
import recycler.ViewTypeAdapter

class TopicAdapter(context: Context) : ViewTypeAdapter(context) {

  override fun onCreateViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    type: Int
  ): RecyclerHolder<out IndexHolder, out ItemProvider.Binding> {
    return when (type) {
      TYPE_TOPIC -> {
        val topicView = layoutInflater.inflate(R.layout.item_moses_exam_parttopic, parent, false)
        TopicViewHolder(topicView)
      }
      TYPE_QUESTION -> {
        val questionView = layoutInflater.inflate(R.layout.item_moses_exam_partquestion, parent, false)
        QuestionViewHolder(questionView)
      }
      else -> {
        // Any type other than the two constants fails at once, so a new item class needs its own
        // branch here.
        throw IllegalArgumentException("unknown type $type")
      }
    }
  }


  class TopicItem(var topic: ExamApi.Topic) : IndexHolder(TYPE_TOPIC)

  class QuestionItem(val question: ExamApi.Question) : IndexHolder(TYPE_QUESTION)

  class TopicViewHolder(topicView: View) :
    RecyclerHolder<TopicItem, ItemProvider.Binding>(topicView) {

    val cnTextView: TextView = itemView.findViewById(R.id.cn)

    val enTextView: TextView = itemView.findViewById(R.id.en)

    val emojiTextView: TextView = itemView.findViewById(R.id.emoji)

    val progressBar: CircleProgressBar = itemView.findViewById(R.id.progress)

    /**
     * The emoji font is set once, when the holder is created, so rebinding a recycled row does not
     * set it again.
     */
    init {
      EmojiUtils.apply {
        applyEmojiFont(cnTextView)
        applyEmojiFont(enTextView)
        applyEmojiFont(emojiTextView)
      }
    }

    override fun bind(data: TopicItem) {
      enTextView.text = data.topic.titleEn
      // An empty English title uses GONE, so the view takes no space in the row.
      enTextView.visibility = if (data.topic.titleEn.isEmpty()) View.GONE else View.VISIBLE

      progressBar.apply {
        // topic.progress must not be null here, or the !! throws. For example, 3 finished out of 8
        // total draws as 3 of 8.
        setProgress(data.topic.progress!!.finishedCount, data.topic.progress!!.total)
        invalidate()
      }

      // There are three cases. A missing Chinese title clears both texts and hides cn. A title
      // with emoji puts the emoji in its own view. A plain title clears the emoji view, so a
      // recycled row never keeps the previous topic's emoji.
      if (TextUtils.isEmpty(data.topic.titleCn)) {
        emojiTextView.text = ""
        cnTextView.text = ""
        cnTextView.visibility = View.GONE
      } else {
        if (data.topic.isCnTitleWithEmoji) {
          emojiTextView.text = data.topic.titleCnEmoji
          cnTextView.text = data.topic.titleCnWithoutEmoji
          cnTextView.visibility = View.VISIBLE
        } else {
          emojiTextView.text = ""
          cnTextView.text = data.topic.titleCn
          cnTextView.visibility = View.VISIBLE
        }
      }
    }
  }

  class QuestionViewHolder(questionView: View) :
    RecyclerHolder<QuestionItem, ItemProvider.Binding>(questionView) {

    val questionTextView: TextView = itemView.findViewById(R.id.question)

    val indicatorImageView: ImageView = itemView.findViewById(R.id.indicator)

    val tagTextView: TextView = itemView.findViewById(R.id.tag)

    override fun bind(data: QuestionItem) {
      questionTextView.text = data.question.content
      // Finished questions get the yellow indicator and all others get the green one;
      // question.progress must not be null.
      indicatorImageView.setImageResource(
        if (data.question.progress!!.isFinished)
          R.drawable.moses_exam_answer_indicator_yellow
        else
          R.drawable.moses_exam_answer_indicator_green
      )

      // Part 1 shows no tag. Any other part shows "P" plus its number, so partType 3 shows "P3".
      if (data.question.partType == 1) {
        tagTextView.visibility = View.GONE
      } else {
        tagTextView.visibility = View.VISIBLE
        tagTextView.text = StringBuilder("P").append(data.question.partType).toString()
      }
    }
  }
}

/**
 * These file-private constants are the only view types that onCreateViewHolder accepts.
 */
private const val TYPE_TOPIC = 1
private const val TYPE_QUESTION = 2
