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
  var backPressHandler: ProfileStep? = null

  override fun initData(savedInstanceState: Bundle?) {
    // Skip is shown only in create mode and just finishes the activity. Elsewhere INVISIBLE keeps
    // its layout space.
    createMode = intent.getBooleanExtra("create", false)
    if (createMode) {
      binding.skip.visibility = View.VISIBLE
      binding.skip.setOnClickListener {
        finish()
      }
    } else {
      binding.skip.visibility = View.INVISIBLE
    }

    setupViews()


    // Bound until DESTROY, so the result is not delivered after the activity is destroyed.
    ProfileApiHolder.get(this).mApi.fetchProfileQuestionnaire()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(bindUntilEvent(ActivityEvent.DESTROY))
      .subscribe(
        WgRequestSubscriber.create(this, WgActivity2(this))
      )


  }

  override fun onBackPressed() {
    // The current step consumes back when it returns true. With no handler, or false, the default
    // behavior runs.
    if (backPressHandler?.handleBackPress() == true) {
      return
    }
    super.onBackPressed()
  }
}
