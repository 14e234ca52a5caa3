/*
 * Shows a list of paragraphs and an empty-state panel, with data coming from a ListViewModel
 * scoped to this activity. onCreate inflates the binding, fills the empty state from mode,
 * attaches click listeners and the adapter, posts Loading to paragraphsSource and observes balance
 * and dictationSummary. onResume asks the view model for the balance and the summary again each
 * time the screen returns, so both observers update. The binding is used by every method and is
 * cleared in onDestroy after the list listener is detached.
 */
package com.talvobex.speaking.biz.paragraph.v2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.gms.measurement.internal.t_2
import com.talvobex.speaking.R
import com.talvobex.speaking.base.SpeakingActivity
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.extensive.course.ClickRouter
import com.talvobex.speaking.biz.moses.chat.review.page.ViewActionListener
import com.talvobex.speaking.biz.paragraph.mvvm.vm.ListViewModel
import com.talvobex.speaking.biz.paragraph.mvvm.vm.Resource
import com.talvobex.speaking.databinding.ActivityParagraphLearnListBinding
import com.talvobex.speaking.utils.applyBarStyle
import ui.choice.SpacingDecoration
import app.recycler.RendererAdapter
import app.tracking2.Tracker

class ParagraphListActivity : SpeakingActivity() {
    /**
     * Created lazily on first access, which in onCreate is the paragraphs lookup for the list
     * listener.
     */
    val viewModel: ListViewModel by lazy { ViewModelProvider(this).get(ListViewModel::class.java) }
    /**
     * Built with the activity; the balance observer dismisses it once the balance no longer
     * reports a non-VIP user.
     */
    val buyDialog = BuyDialogBottomFragment(this)
    var binding: ActivityParagraphLearnListBinding? = null
    lateinit var adapter: RendererAdapter
    /**
     * Selects the empty-state variant: DEFAULT_VALUE (0) gives the unlearned one, any other value
     * the learned one.
     */
    var mode: Int = 0

    /**
     * Each branch sets the icon and texts, shows one toggle group, hides the other with INVISIBLE
     * so it keeps its space, resets one toggle item's margins and swaps the list background.
     */
    fun updateEmptyState() {
        val defaultMargin = resources.getDimension(com.solvilix.lib.common.R.dimen.margin_32).toInt()
        if (mode == DEFAULT_VALUE) {
            binding!!.ivEmptyIcon.setImageResource(R.drawable.ic_unlearned_dark)
            binding!!.tvEmptyTitle.text = LocaleManager.getString(R.string.paragraph_unlearned_title)
            binding!!.tvEmptyDesc.text = LocaleManager.getString(R.string.paragraph_non_exist)
            binding!!.unLearnedGroup.visibility = View.VISIBLE
            binding!!.learnedGroup.visibility = View.INVISIBLE
            // Keeps the item's current right margin, sets its left margin to minus margin_32 and
            // zeroes top and bottom; if margin_32 resolves to 96px, the left margin becomes -96.
            setMargins(this, binding!!.unlearnRightItem, -defaultMargin, 0, (binding!!.unlearnRightItem.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0, 0)
            val drawable = ContextCompat.getDrawable(this, R.drawable.bg_paragraph_list_unlearned)
            // If getDrawable returns null, the previous background stays.
            if (drawable != null) {
                binding!!.listContent.background = drawable
            }
        } else {
            binding!!.ivEmptyIcon.setImageResource(R.drawable.ic_learned_dark)
            binding!!.tvEmptyTitle.text = LocaleManager.getString(R.string.paragraph_no_learned_yet)
            binding!!.tvEmptyDesc.text = LocaleManager.getString(R.string.paragraph_no_learned_desc)
            binding!!.unLearnedGroup.visibility = View.INVISIBLE
            binding!!.learnedGroup.visibility = View.VISIBLE
            // Mirror of the unlearned branch: the existing left margin is kept and the right
            // margin becomes negative.
            setMargins(this, binding!!.learnLeftItem, (binding!!.learnLeftItem.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0, 0, -defaultMargin, 0)
            val drawable = ContextCompat.getDrawable(this, R.drawable.bg_paragraph_list_learned)
            if (drawable != null) {
                binding!!.listContent.background = drawable
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParagraphLearnListBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding!!.toolbar.setOnClickListener(ViewActionListener(this, 1))
        this.supportActionBar?.hide()
        applyBarStyle(darkStatusIcons = t_2.j())
        // Must come after setContentView because it writes to binding views.
        updateEmptyState()
        adapter = RendererAdapter(this).apply {
            onItemClickListener = ParagraphItemClickListener(this@ParagraphListActivity)
        }
        binding!!.learnLeftItem.setOnClickListener(ClickRouter(this, 1))
        binding!!.unlearnRightItem.setOnClickListener(RefreshClickListener(this))
        binding!!.llBuyVip.setOnClickListener(ClickRouter(this, ClickRouter.CLICK_TYPE_BUY_VIP))
        binding!!.paragraphList.setAdapter(adapter)
        binding!!.paragraphList.setListener(ParagraphListLoadingListener(this, viewModel.paragraphs))
        binding!!.paragraphList.view.addItemDecoration(SpacingDecoration(0, 30))
        binding!!.paragraphList.setVerticalScrollBarEnabled(true)
        binding!!.paragraphList.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET)
        binding!!.paragraphList.registerListener()
        // Puts the source into Loading before any data arrives.
        viewModel.paragraphsSource.setValue(Resource.Loading)
        viewModel.balance.observe(this, Observer {
            // A null balance changes nothing on screen.
            if (it != null) {
                val second = it.second
                if (second != null && !second.isVip()) {
                    binding!!.llBuyVip.visibility = View.VISIBLE
                    // Shows attempts used out of 5: remainTimes 2 gives "3/5", and a null first
                    // gives "5/5".
                    binding!!.tvTry.text = String.format(LocaleManager.getString(R.string.segment_tried_format), "${5 - (it.first?.remainTimes ?: 0)}/5")
                    binding!!.paragraphList.registerListener()
                } else {
                    // A null dialog makes the check false, so dismiss runs only on a dialog that
                    // is showing.
                    if (buyDialog.dialog?.isShowing == true) {
                        buyDialog.dismiss()
                    }
                    binding!!.llBuyVip.visibility = View.GONE
                    binding!!.paragraphList.registerListener()
                }
            }
        })

        // Both labels always show the same count; a null summary shows 0.
        viewModel.dictationSummary.observe(this, Observer {
            if (it != null) {
                binding!!.learnContent.text = String.format(LocaleManager.getString(R.string.segment_learned_format), it.finishedCount)
                binding!!.tvUnlearnRight.text = String.format(LocaleManager.getString(R.string.segment_learned_format), it.finishedCount)
            } else {
                binding!!.learnContent.text = String.format(LocaleManager.getString(R.string.segment_learned_format), 0)
                binding!!.tvUnlearnRight.text = String.format(LocaleManager.getString(R.string.segment_learned_format), 0)
            }
        })
        // Sends one page-view event per onCreate.
        Tracker.current().createEvent("Moses_Listen_Paragraph_PV").flush()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the list listener before binding is set to null.
        binding!!.paragraphList.setListener(null)
        binding = null
    }

    /**
     * Refreshes balance and summary on every resume, not just the first.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getParagraphBalance()
        viewModel.getDictationSummary()
    }

    companion object {
        const val DEFAULT_VALUE = 0
        @JvmStatic
        fun setMargins(activity: ParagraphListActivity?, view: View, left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
            view.layoutParams?.let { param ->
                if (param !is ViewGroup.MarginLayoutParams) {
                    return
                }
                param.leftMargin = left
                param.topMargin = top
                param.rightMargin = right
                param.bottomMargin = bottom
                view.layoutParams = param
                return
            }
        }
    }
}
