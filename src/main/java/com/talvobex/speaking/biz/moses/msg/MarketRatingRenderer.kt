/*
 * Renders a satisfaction survey in a chat list: the user picks one option in containerChoice, and
 * a non-positive pick reveals a list of reasons and, once a reason is chosen, a closing line. The
 * selection state lives on the MarketRating item rather than on the holder, so bindItem can
 * rebuild the same screen after recycling. With no choice, bindItem resets and wires the options;
 * otherwise it hands off to renderReasons, which onClick also calls after recording the choice.
 */
package com.talvobex.speaking.biz.moses.msg

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import chat.ChatFragmentHost
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.home.fragement.ClickHandler
import com.talvobex.speaking.databinding.ItemExamReviewMarketRatingBinding
import com.solvilix.lib.runtime.ui.Renderable
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem
import app.tracking2.Tracker
import app.util.CoreHelper

class MarketRatingRenderer(
    binding: ItemExamReviewMarketRatingBinding
) : BindingViewHolder<ItemExamReviewMarketRatingBinding, MarketRatingRenderer.MarketRating>(binding), View.OnClickListener {

    /**
     * Last item passed to bindItem; onClick reads and updates it, and does nothing before the
     * first bind.
     */
    var currentData: MarketRating? = null

    /**
     * Holds the survey content and its selection state. Both indexes start at -1, meaning nothing
     * chosen; selectedIndex is a position in containerChoice, and selectedReasonIndex indexes
     * reason and reasonViews.
     */
    @BindRenderer(MarketRatingRenderer::class)
    data class MarketRating(
        val runtime: ChatFragmentHost,
        val traceName: String,
        val choiceTitle: CharSequence,
        val positiveText: CharSequence,
        val negativeText: CharSequence,
        val reasonTitle: CharSequence,
        val reason: List<CharSequence>,
        val endTitle: CharSequence
    ) : RenderItem() {

        internal var selectedIndex = -1

        internal var selectedReasonIndex = -1

        /**
         * One TextView per reason entry, in the same order, built once with the item so every bind
         * reuses the same views.
         */
        internal val reasonViews: MutableList<View> = mutableListOf()

        init {
            val inflater = LayoutInflater.from(runtime.host.context)
            for (i in reason.indices) {
                // Inflated with no parent, so the layout's root params are dropped; full-width
                // params with a top margin are set by hand below.
                val reasonView = inflater.inflate(R.layout.view_reason_selection, null) as TextView
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.topMargin = CoreHelper.getDimensionPixelSize2(R.dimen.reason_item_margin_top)
                reasonView.layoutParams = layoutParams
                reasonView.text = reason[i]
                reasonViews.add(reasonView)
            }
        }
    }

    override fun bindItem(item: MarketRating) {
        currentData = item

        binding.apply {
            positive.text = item.positiveText
            negative.text = item.negativeText

            choiceTitle.text = item.choiceTitle
            reasonTitle.text = item.reasonTitle
            endTitle.text = item.endTitle
        }

        // With no choice yet, the reason area is hidden and every option becomes clickable and
        // unselected again, clearing whatever a recycled holder last showed.
        if (item.selectedIndex == -1) {

            binding.containerReason.visibility = View.GONE
            binding.reasonTitle.visibility = View.GONE
            binding.endTitle.visibility = View.GONE

            for (i in 0 until binding.containerChoice.childCount) {
                val choiceOption = binding.containerChoice.getChildAt(i)
                choiceOption.isSelected = false
                choiceOption.setOnClickListener(this)
                choiceOption.visibility = View.VISIBLE
            }

        } else {
            renderReasons(item)
        }
    }

    fun renderReasons(item: MarketRating) {
        // Marks only the chosen option and removes all click handling. The other options become
        // INVISIBLE, so the chosen one keeps its place; for example, selectedIndex 1 leaves child
        // 1 shown and selected and child 0 blank.
        for (i in 0 until binding.containerChoice.childCount) {
            val choiceOption = binding.containerChoice.getChildAt(i)
            choiceOption.isSelected = (i == item.selectedIndex)
            choiceOption.setOnClickListener(null)
            choiceOption.visibility = if (choiceOption.isSelected) View.VISIBLE else View.INVISIBLE
        }
        // Reads the selection set by the loop above, so this check must come after it; the
        // positive option shows no reasons.
        if (binding.positive.isSelected) {
            binding.containerReason.visibility = View.GONE
            binding.reasonTitle.visibility = View.GONE
            binding.endTitle.visibility = View.GONE
        } else {
            binding.containerReason.visibility = View.VISIBLE
            binding.reasonTitle.visibility = View.VISIBLE

            // The reason views are added again on every render, so the container is cleared first;
            // addView rejects a view that already has a parent.
            binding.containerReason.removeAllViews()

            val selectedIndex = item.selectedReasonIndex
            if (selectedIndex == -1) {
                // 还未选择， 不显示总结语透传文案
                val listener = ReasonChooseClickListener(item, this)
                for (view in item.reasonViews) {
                    view.setOnClickListener(listener)
                    binding.containerReason.addView(view)
                }
                binding.endTitle.visibility = View.GONE
            } else {
                // 已经选择, 需要显示总结语透传文案
                val selectedView = item.reasonViews[selectedIndex]
                selectedView.setOnClickListener(null)
                binding.containerReason.addView(selectedView)
                binding.endTitle.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View) {

        val item = currentData ?: return

        val toBeRenderItem = item

        // The clicked option's position in containerChoice becomes the stored choice, so the order
        // of the options there defines the index.
        val selectedIndex = binding.containerChoice.indexOfChild(v)

        toBeRenderItem.selectedIndex = selectedIndex

        if (v == binding.positive) {
            // The dialog cannot be dismissed by touch or back, and is tied to the host's DESTROY
            // state through DismissDialogListener.
            val dialog = RatingDialog(item.runtime.host.context)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            item.runtime.host.registerStateListener(
                Renderable.State.DESTROY,
                DismissDialogListener(dialog)
            )
            dialog.show()
        }

        Tracker.current()
            .createEvent("Moses_SatisfactionSurvey").apply {
                synchronized(this) {
                    put("Satisfaction", v == binding.positive)
                }
                synchronized(this) {
                    put("survey_type", item.traceName)
                }
            }.d()

        // Re-renders from the updated item, which locks the options and shows reasons for a
        // non-positive choice.
        renderReasons(toBeRenderItem)
    }

    class RatingDialog(context: Context) : Dialog(context, R.style.Dialog) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.drawable_dialog_market_ratting)
            val listener = ClickHandler(this, 3)
            findViewById<View>(R.id.btn_rating).setOnClickListener(listener)
            findViewById<View>(R.id.btn_dismiss).setOnClickListener(listener)
            window?.let { window ->
                window.attributes = window.attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.CENTER
                }
            }
        }
    }
}
