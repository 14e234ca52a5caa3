/*
 * Shows four comprehension options in a vertical list, tracks the chosen one, and reveals a start
 * button once any option is selected. A choice arrives either from a tap on an item or from the
 * view model's firstLevel or secondLevel value, depending on stage. Both paths set selectedIndex,
 * flip each item's selected flag and refresh only the rows that changed. viewModel and
 * lifecycleOwner must be assigned before initObserver and setCheck run, since both read viewModel.
 * setCheck rebuilds the list and, in check mode, marks the first-round choice with showBefore.
 */
package com.talvobex.speaking.biz.paragraph.v2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager

import ui.choice.SpacingDecoration
import app.recycler.RendererAdapter
import ui.recycler.BaseRecyclerAdapter

import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.paragraph.mvvm.vm.DetailViewModel
import com.talvobex.speaking.biz.paragraph.renderer.ChooseDefinitionRenderer
import com.talvobex.speaking.databinding.FragmentParagraphLearnChooseDefinitionBinding

/**
 * Lets the user pick how much of the paragraph they understood.
 */
class ChooseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var viewModel: DetailViewModel
    var lifecycleOwner: LifecycleOwner? = null
    /**
     * While true, view model updates no longer move the selection.
     */
    private var isCheck = false
    /**
     * Attached to this view at once, so the layout exists before the init block below runs.
     */
    private val binding = FragmentParagraphLearnChooseDefinitionBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * -1 means nothing is chosen. Taps store the row position, and observers store the choice
     * minus one, so choices 1–4 map to rows 0–3.
     */
    var selectedIndex = -1
    /**
     * The order matters: the row at index i stands for view model choice i + 1.
     */
    val options = mutableListOf(
        ChooseDefinitionRenderer.ChooseDefinitionItem(
            R.drawable.no_listen,
            LocaleManager.getString(R.string.Understood_nothing),
            "都没听懂"
        ),
        ChooseDefinitionRenderer.ChooseDefinitionItem(
            R.drawable.listen_a_few_word,
            LocaleManager.getString(R.string.Got_a_few_words),
            "零星听懂词汇"
        ),

        ChooseDefinitionRenderer.ChooseDefinitionItem(
            R.drawable.got_allidea,
            LocaleManager.getString(R.string.Got_the_gist),
            "听懂大概意思"
        ),
        ChooseDefinitionRenderer.ChooseDefinitionItem(
            R.drawable.got_clear,
            LocaleManager.getString(R.string.Understood_clearly),
            "都能听懂，很清楚"
        ),
    )

    private lateinit var adapter: RendererAdapter

    init {
        adapter = RendererAdapter(context).apply {
            onItemClickListener = BaseRecyclerAdapter.OnItemClickListener { position ->
                selectedIndex = position
                // Only rows whose flag changes are refreshed. For example, moving from row 1 to
                // row 3 notifies exactly rows 1 and 3.
                options.forEachIndexed { index, definition ->
                    val selected = index == position
                    if (definition.selected != selected) {
                        definition.selected = selected
                        adapter.notifyItemChanged(index)
                    }
                }
                showStartButton()
            }
        }

        setupList()
    }

    private fun setupList() {
        // setupList also runs from setCheck, so each reset hides the button until a new choice is
        // made.
        binding.tvStartListen.visibility = GONE
        binding.rvChoose.layoutManager = LinearLayoutManager(context)
        binding.rvChoose.adapter = adapter
        binding.rvChoose.addItemDecoration(SpacingDecoration(0, 20))
        // With no animator, notifyItemChanged redraws rows without change animations.
        binding.rvChoose.itemAnimator = null
        // The adapter receives a new list that holds the same item objects, so flag changes on
        // options appear after notifyItemChanged.
        adapter.setItems(options.toMutableList())
        // Clears any flag left from an earlier selection, so the list starts with nothing
        // selected.
        options.forEachIndexed { index, definition ->
            if (definition.selected) {
                definition.selected = false
                adapter.notifyItemChanged(index)
            }
        }
        binding.tvStartListen.setOnClickListener {
            listener?.onConfirm()
        }
    }

    private fun showStartButton() {
        if (binding.tvStartListen.visibility == GONE) binding.tvStartListen.visibility = VISIBLE
    }

    /**
     * Mirrors the choice of the current round into the list while not in check mode.
     */
    fun initObserver() {
        // Without an owner, nothing is observed.
        val owner = lifecycleOwner ?: return
        viewModel.firstLevel.observe(owner) { choice ->
            if (choice != null && !isCheck && viewModel.stage.value == 0) {
                selectedIndex = choice - 1
                options.forEachIndexed { index, definition ->
                    val selected = index == choice - 1
                    if (definition.selected != selected) {
                        definition.selected = selected
                        adapter.notifyItemChanged(index)
                    }
                }
                showStartButton()
            }
        }
        viewModel.secondLevel.observe(owner) { choice ->
            if (choice != null && !isCheck && viewModel.stage.value == 1) {
                selectedIndex = choice - 1
                options.forEachIndexed { index, definition ->
                    val selected = index == choice - 1
                    if (definition.selected != selected) {
                        definition.selected = selected
                        adapter.notifyItemChanged(index)
                    }
                }
                showStartButton()
            }
        }
    }

    fun setCheck(isCheck: Boolean) {
        this.isCheck = isCheck
        setupList()
        if (isCheck) {
            // In check mode, the first-round choice is shifted to its zero-based row and marked
            // with showBefore, so firstLevel 2 marks row 1. A null value skips this step.
            viewModel.firstLevel.value?.let {
                it - 1
            }?.let {
                options[it].showBefore = true
                adapter.notifyItemChanged(it)
            }
        }
    }

    /**
     * The view itself only ever calls onConfirm, from the start button.
     */
    var listener: ChooseListener? = null

    fun setOnChooseListener(listener: ChooseListener) {
        this.listener = listener
    }

    interface ChooseListener {
        fun onConfirm()
        fun onCancel()
    }
}
