/*
 * Hosts the profile questionnaire. It shows a skip button only when the "create" extra is true and
 * hides both questionnaire layouts. It requests the questionnaire on an IO thread and delivers the
 * result on the main thread to a subscriber built around WgActivity2, until the activity is
 * destroyed. Back presses go first to backPressHandler, which can consume them.
 */
package com.talvobex.speaking.biz.profile

import android.os.Bundle
import android.view.View
import rx.schedulers.Schedulers
import ui.choice.ProfileStep
import ui.choice.WgActivity2
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.biz.profile.api.ProfileApiHolder
import com.talvobex.speaking.databinding.ActivityProfileBinding
import com.trello.rxlifecycle.android.ActivityEvent
import errors.WgRequestSubscriber
import rx.android.schedulers.AndroidSchedulers

class ProfileActivity : BaseViewBindActivity<ActivityProfileBinding>() {

  companion object

  var createMode: Boolean = false
  /**
   * While this is null, back always falls through to the default behaviour that finishes the
   * activity.
   */
  var backPressHandler: ProfileStep? = null

  override fun initData(savedInstanceState: Bundle?) {
    createMode = intent.getBooleanExtra("create", false)
    if (createMode) {
      mBinding.skip.visibility = View.VISIBLE
      mBinding.skip.setOnClickListener {
        finish()
      }
    } else {
      // INVISIBLE rather than GONE, so the button keeps its space in the layout.
      mBinding.skip.visibility = View.INVISIBLE
    }

    setupViews()


    ProfileApiHolder.getInstance(this).mApi.fetchProfileQuestionnaire()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(bindUntilEvent(ActivityEvent.DESTROY))
      .subscribe(
        WgRequestSubscriber.create(this, WgActivity2(this))
      )


  }

  // Both questionnaire layouts start hidden; the controller that gets the questionnaire shows its
  // own.
  private fun setupViews() {
    mBinding.containerCard.root.visibility = View.GONE
    mBinding.containerChatFlow.root.visibility = View.GONE
  }

  override fun onBackPressed() {
    // A true result from goBack means the step handled the press and the activity stays open.
    if (backPressHandler?.goBack() == true) {
      return
    }
    super.onBackPressed()
  }
}
