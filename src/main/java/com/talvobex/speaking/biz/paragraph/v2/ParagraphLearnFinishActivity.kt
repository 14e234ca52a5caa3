/*
 * Shows the screen reached after a paragraph lesson ends: wires the toolbar and two buttons, hides
 * the action bar and makes the bars transparent, then observes three LiveData values from
 * DetailViewModel. The summary observer sets the learn-times text and restarts the progress view's
 * animator. The next-paragraph and hasNext observers toggle the next-paragraph section and fill
 * its cover, title and info. After registering the observers, onCreate asks the view model to load
 * the summary and the next paragraph, then plays the finish animation.
 */
package com.talvobex.speaking.biz.paragraph.v2

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.gms.measurement.internal.t_2
import com.google.android.material.textfield.j_2
import com.talvobex.speaking.R
import com.talvobex.speaking.base.SpeakingActivity
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.paragraph.mvvm.vm.DetailViewModel
import com.talvobex.speaking.biz.paragraph.view.ForwardAnimationListener
import com.talvobex.speaking.databinding.ActivityParagraphLearnFinishBinding
import com.talvobex.speaking.utils.applyBarStyle
import imagepool.CoverImageLoader

class ParagraphLearnFinishActivity : SpeakingActivity() {
    lateinit var binding: ActivityParagraphLearnFinishBinding
    /**
     * Created lazily, so ViewModelProvider is first called when onCreate touches the view model,
     * after the activity exists.
     */
    val viewModel: DetailViewModel by lazy { ViewModelProvider(this).get(DetailViewModel::class.java) }

    companion object {
        const val NO_VALUE = 0
    }

    val buyDialog = BuyDialogBottomFragment(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParagraphLearnFinishBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setOnClickListener(ActivityBackClickListener(this))
        supportActionBar?.hide()
        applyBarStyle(color = Color.TRANSPARENT, darkStatusIcons = t_2.j(), darkNavIcons = false)
        binding.tvLearnTipContent.text = LocaleManager.getString(R.string.go_to_practice)
        binding.nextParagraphBtn.setOnClickListener(PracticeAgainClickListener(this))
        binding.finishBtn.setOnClickListener(HomeClickListener(this))
        viewModel.dictationSummary.observe(this) { summary ->
            summary?.let {
                // finishedCount feeds both the formatted label and the progress view's target.
                binding.tvLearnTimes.text = LocaleManager.getFormattedString(R.string.learn_time, it.finishedCount)
                binding.learnProgressView.targetDay = it.finishedCount
                // Runs 200 ms after targetDay is set, so the animation starts from the new target.
                binding.learnProgressView.postDelayed({
                    // Restart the progress animation from the beginning
                    val learnProgressView = binding.learnProgressView
                    // Cancels any running animator first, so two animators never drive the same
                    // view when summaries arrive in quick succession.
                    if (learnProgressView.forwardAnimator?.isRunning == true) {
                        learnProgressView.forwardAnimator!!.cancel()
                    }
                    // A fresh 0 to 1 animator lasting 700 ms; OvershootInterpolator makes the
                    // value pass 1 briefly before it settles back.
                    learnProgressView.forwardAnimator = ValueAnimator.ofFloat(0f, 1f)
                    learnProgressView.forwardAnimator!!.duration = 700
                    learnProgressView.forwardAnimator!!.interpolator = OvershootInterpolator()
                    learnProgressView.forwardAnimator!!.addUpdateListener(j_2(learnProgressView, 1))
                    learnProgressView.forwardAnimator!!.addListener(ForwardAnimationListener(learnProgressView))
                    learnProgressView.forwardAnimator!!.start()
                }, 200)
            }
        }
        viewModel.nextParagraph.observe(this) {paragraph ->
            paragraph?.let {
                // A non-null paragraph makes the whole next section visible, including the button.
                binding.nextContainer.visibility = View.VISIBLE
                binding.tvNext.visibility = View.VISIBLE
                binding.nextParagraphBtn.visibility = View.VISIBLE
                CoverImageLoader(Glide.with(this)).apply {
                    imageView = binding.ivNextParagraphCover
                    setCover(it.cover)
                }.load()
                // Joins the two titles with one space, e.g. translatedTitle "A" and enTitle "B"
                // give "A B".
                binding.tvNextParagraphTitle.text = "${it.translatedTitle} ${it.enTitle}"
                // The info line is formatted from the duration and the number of sentences.
                binding.tvNextParagraphInfo.text =
                    LocaleManager.getFormattedString(R.string.paragraph_info, it.duration, it.sentences.size)
            }
        }
        viewModel.hasNext.observe(this) { bool ->
            if (bool) {
                binding.nextContainer.visibility = View.INVISIBLE
                binding.tvNext.visibility = View.INVISIBLE
                binding.nextParagraphBtn.visibility = View.INVISIBLE
            } else {
                binding.nextContainer.visibility = View.VISIBLE
                binding.tvNext.visibility = View.VISIBLE
            }
        }
        viewModel.getDictationSummary()
        viewModel.getNextParagraphInfo()
        // Image assets for the animation are read from this folder, and its JSON is loaded before
        // playback starts.
        binding.anim.setImageAssetsFolder("assets/segment/")
        binding.anim.setAnimation("segment/finish_animation.json")
        binding.anim.playAnimation()
    }
}
