/*
 * Binds a chat welcome card whose item selects between two layouts: a free-talk welcome with only
 * a description, or a current-task header that also shows the task name and level. Both layouts
 * prefix their text with the task icon, drawn inline through an image span. The scene's
 * description images are added below as tappable image views, each one sized from its declared
 * width and height.
 */
package com.talvobex.speaking.biz.moses.chat.review.board

import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.getString
import com.talvobex.speaking.biz.home.api.HomeApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.view.ActionClickListener
import com.talvobex.speaking.biz.moses.chat.view.WelcomeImageItemView
import com.talvobex.speaking.databinding.ItemChatWelcomeBinding
import imagepool.CoverImageLoader
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem
import chat.scene.ChatSceneContext
import app.util.CoreHelper

class WelcomeRenderer(
  binding: ItemChatWelcomeBinding,
) : BindingViewHolder<ItemChatWelcomeBinding, RenderItem>(binding) {

  override fun bindItem(item: RenderItem) {
    with(binding) {
      item as WelcomeData

      // The icon is sized as a square of this many pixels in both layouts.
      val dp17 = CoreHelper.getDimensionPixelSize2(R.dimen.doubt_icon_size)

      val taskIcon = ContextCompat.getDrawable(item.runtime.host.context, R.drawable.icon_task)
      // welcomeOnly hides the task row and task icon and uses the free-talk text; otherwise both
      // are shown with the current-task text.
      if (item.welcomeOnly) {
        llTaskInfo.isVisible = false
        ivTaskIcon.isVisible = false

        tvWelcome.text = SpannableStringBuilder().apply {

          // The single space is the character that the image span draws over, covering index 0 to
          // 1.
          val iconSpan = SpannableString(" ").apply {
            val d = taskIcon!!
            d.setBounds(0, 0, dp17, dp17)
            // ImageSpan.ALIGN_CENTER exists only from API 29 (Android Q), so earlier versions use
            // baseline alignment.
            val span = ImageSpan(d, if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) ImageSpan.ALIGN_BASELINE else ImageSpan.ALIGN_CENTER)
            setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
          }

          append(iconSpan)
          append(SpannableString(getString(R.string.chat_free_talk_desc)))
        }
      } else {
        tvWelcome.text = SpannableStringBuilder().apply {

          val iconSpan = SpannableString(" ").apply {
            val d = taskIcon!!
            d.setBounds(0, 0, dp17, dp17)
            val span = ImageSpan(d, if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) ImageSpan.ALIGN_BASELINE else ImageSpan.ALIGN_CENTER)
            setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
          }

          append(iconSpan)
          append(SpannableString(getString(R.string.chat_current_task)))
        }

        llTaskInfo.isVisible = true
        ivTaskIcon.isVisible = true

        // A null task or scene task leaves the title empty.
        tvTaskTitle.text = item.userTask?.sceneTask?.name
        tvTaskLevel.text = "Lv." + item.userTask?.sceneTask?.level
      }

      if (item.scene.descriptionImageUrls.isEmpty()) {
        llTasks.isVisible = false
      } else {
        llTasks.isVisible = true
        // images are only added once per bound view
        if (llTasks.childCount == 0) {
          for (info in item.scene.descriptionImageUrls) {
            val taskRenderer = WelcomeImageItemView(item.runtime.host.activity).apply {
              val ivTask = binding.ivTask
              // The ratio is applied first, and requestLayout then asks for a new measure pass
              // with it.
              ivTask.aspectRatio = (info.width / info.height).toFloat()
              ivTask.requestLayout()
              // Each image gets its own loader bound to this view's context, with the url and
              // target view set before the request is issued.
              val loader = CoverImageLoader(Glide.with(context))
              loader.url(info.url)
              loader.imageView = binding.ivTask
              loader.request()
              binding.ivTask.setOnClickListener(ActionClickListener(this, info, 0))
            }

            llTasks.addView(taskRenderer)
          }
        }
      }
    }
  }

  /**
   * The annotation ties this item type to WelcomeRenderer; runtime supplies the context and
   * activity, and welcomeOnly picks the layout.
   */
  @BindRenderer(WelcomeRenderer::class)
  class WelcomeData(
    val runtime: ChatSceneContext,
    val scene: HomeApi.Scene,
    val welcomeOnly: Boolean,
    val userTask: ChatApi.UserSceneTask?,
  ) : RenderItem()
}
