/*
 * Runs the profile questionnaire in the activity's card as a goal list, then a two-column grid of
 * that goal's sub-goals, then a channel list, with an invite-code form branching from the channel
 * list. All steps render into the same RecyclerView, title and progress bar, and they share one
 * spacing decoration. A choice queues the next step in pendingSteps, showNextStep shows it and
 * pushes it onto shownSteps, and goBack unwinds that stack. showQuestionnaire must run first,
 * because steps read mQuestionnaire when they are built.
 */
package app.invite

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.tracking2.FirebaseTracker
import app.tracking2.Tracker
import app.tracking2.TrackerRegistry
import app.util.CoreHelper
import com.google.gson.JsonElement
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.moses.chat.view.ActionClickListener
import com.talvobex.speaking.biz.profile.ProfileActivity
import com.talvobex.speaking.biz.profile.api.ProfileApi
import com.talvobex.speaking.biz.profile.api.ProfileApiHolder
import com.talvobex.speaking.databinding.ActivityProfileBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.trello.rxlifecycle.android.ActivityEvent
import errors.WgCallback
import errors.WgRequestSubscriber
import org.json.JSONObject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ui.choice.ChoiceIconAdapter
import ui.choice.InviteCodeAdapter
import ui.choice.ProfileStep
import ui.choice.SpacingDecoration
import ui.choice.TextChoiceAdapter
import java.util.Collections
import java.util.Deque
import java.util.LinkedList
import java.util.Stack

class QuestionnaireController(val mActivity: ProfileActivity,
                              val binding: ActivityProfileBinding) : ProfileStep {
  /**
   * Shared by all steps: it is added to the list once in showQuestionnaire, and after that each
   * step's show() only changes its verticalSpacing.
   */
  val header = SpacingDecoration(CoreHelper.getDimensionPixelSize2(R.dimen.profile_choice_item_margin), 0)
  /**
   * Set in showQuestionnaire; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var mQuestionnaire: ProfileApi.ProfileQuestionnaire
  /**
   * Every caller adds exactly one step here right before showNextStep polls it.
   */
  val pendingSteps: Deque<Step> = LinkedList()
  /**
   * Path of shown steps with the current one on top; goBack needs the entry below the top to be
   * the previous step.
   */
  val shownSteps = Stack<Step>()

  /**
   * channels and from.choices are the same list, so the shuffle and the edits below reorder the
   * questionnaire's own list, which ChannelStep then uses for display and for position lookup.
   */
  override fun showQuestionnaire(questionnaire: ProfileApi.ProfileQuestionnaire) {
    val channels = questionnaire.from.choices
    Collections.shuffle(channels)

    // 在渠道列表开头插入`有邀请码`选项，并把 key 为 399 的渠道移到末尾
    questionnaire.from.choices.add(0, ProfileApi.ProfileQuestionnaire.From.Choice.INVITE_CODE)
    // Example: shuffled [A, X, B], where X has key 399, becomes [INVITE_CODE, A, X, B] and then
    // [INVITE_CODE, A, B, X]. The break moves only the first match and ends the loop once the list
    // has changed.
    for (i in 0 until questionnaire.from.choices.size) {
      val choice = questionnaire.from.choices[i]
      if (choice.key == 399) {
        questionnaire.from.choices.removeAt(i)
        questionnaire.from.choices.add(choice)
        break
      }
    }
    mQuestionnaire = questionnaire
    binding.containerCard.root.visibility = View.VISIBLE
    binding.containerCard.rv.addItemDecoration(header)
    pendingSteps.add(GoalStep())
    showNextStep()
  }

  /**
   * Returns false when fewer than two steps are shown, leaving back handling to the caller.
   * Example: [Goal, SubGoal] hides and pops SubGoal, then pops Goal so showNextStep can show and
   * push it again, leaving [Goal].
   */
  override fun goBack(): Boolean {
    if (shownSteps.size < 2) {
      return false
    }
    shownSteps.pop().hide()
    val step = shownSteps.pop()
    pendingSteps.add(step)
    showNextStep()
    return true
  }

  /**
   * Does not hide the step on top, so each show() must reset any views an earlier step left
   * visible, as ChannelStep.show and InviteCodeStep.show do.
   */
  fun showNextStep() {
    val step = pendingSteps.poll()
    step.show()
    shownSteps.push(step)
  }

  interface Step {
    fun show()
    fun hide()
  }

  inner class GoalStep : Step, TextChoiceAdapter.OnTextItemSelectedListener {
    val adapter = TextChoiceAdapter(mActivity, R.layout.goal_item,
        TextChoiceAdapter.Style(R.drawable.profile_choice_selected, R.color.profile_text_selected,
            R.drawable.profile_choice_hover, R.color.profile_text_normal,
            Typeface.DEFAULT_BOLD, Typeface.DEFAULT))
    val layoutManager = LinearLayoutManager(mActivity)

    /**
     * Labels keep the order of goal.choices, so onItemSelected can index that list by adapter
     * position; selectedPosition -1 is the value ChannelStep.show treats as no selection.
     */
    init {
      adapter.listener = this
      adapter.reselectable = true
      val items: MutableList<String> = ArrayList()
      for (choice in mQuestionnaire.goal.choices) {
        items.add(choice.name)
      }
      adapter.selectedPosition = -1
      adapter.items = items
      adapter.notifyDataSetChanged()
    }

    override fun onItemSelected(position: Int) {
      val choice = mQuestionnaire.goal.choices.get(position)
      pendingSteps.add(SubGoalStep(choice))
      showNextStep()
    }

    override fun show() {
      binding.containerCard.progressBar.progress = 1
      header.verticalSpacing = CoreHelper.getDimensionPixelSize2(R.dimen.profile_choice_grid_item_margin)
      binding.containerCard.rv.layoutManager = layoutManager
      binding.containerCard.rv.adapter = adapter
      // Builds a title like "1/3 question": the step number in a colour span, "/3 " at half size,
      // then the question text.
      binding.containerCard.title.text = SpannableStringBuilder().apply {
        append(SpannableString("1").apply {
          setSpan(ForegroundColorSpan(0xFFFFD560.toInt()), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        })
        append(SpannableString("/3 ").apply {
          setSpan(RelativeSizeSpan(0.5f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        })
        append(SpannableString(mQuestionnaire.goal.question))
      }
    }

    override fun hide() {
    }
  }

  inner class SubGoalStep(val mainChoice: ProfileApi.ProfileQuestionnaire.GoalQuestion.Choice) :
      Step,
      TextChoiceAdapter.OnTextItemSelectedListener {
    val adapter = TextChoiceAdapter(mActivity, R.layout.goal_grid_item,
        TextChoiceAdapter.Style(R.drawable.profile_choice_selected, R.color.profile_text_selected,
            R.drawable.profile_choice_hover, R.color.profile_text_normal,
            Typeface.DEFAULT_BOLD, Typeface.DEFAULT))
    val layoutManager = GridLayoutManager(mActivity, 2)

    init {
      adapter.listener = this
      adapter.reselectable = true
      val items: MutableList<String> = ArrayList()
      for (choice in mainChoice.sub) {
        items.add(choice.name)
      }
      adapter.selectedPosition = -1
      adapter.items = items
      adapter.notifyDataSetChanged()
    }

    override fun onItemSelected(position: Int) {
      val choice = mainChoice.sub[position]
      pendingSteps.add(ChannelStep(mainChoice, choice))
      showNextStep()
    }

    override fun show() {
      binding.containerCard.progressBar.progress = 2
      // This grid uses the item margin, while the list steps use the grid item margin.
      header.verticalSpacing = CoreHelper.getDimensionPixelSize2(R.dimen.profile_choice_item_margin)
      binding.containerCard.rv.layoutManager = layoutManager
      binding.containerCard.rv.adapter = adapter
      binding.containerCard.title.text = SpannableStringBuilder().apply {
        append(SpannableString("2").apply {
          setSpan(ForegroundColorSpan(0xFFFFD560.toInt()), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        })
        append(SpannableString("/3 ").apply {
          setSpan(RelativeSizeSpan(0.5f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        })
        append(SpannableString(mainChoice.subQuestion))
      }
    }

    override fun hide() {
    }
  }

  /**
   * Choosing a channel does not submit by itself: it either opens InviteCodeStep or reveals the
   * finish button, which does the submitting.
   */
  inner class ChannelStep(val mainChoice: ProfileApi.ProfileQuestionnaire.GoalQuestion.Choice,
                          val subChoice: ProfileApi.ProfileQuestionnaire.GoalQuestion.Choice.Sub) :
      Step,
      ChoiceIconAdapter.OnChoiceSelectedListener {
    val layoutManager = LinearLayoutManager(mActivity)
    val adapter = ChoiceIconAdapter(mActivity)

    init {
      adapter.listener = this
      adapter.selectedPosition = -1
      adapter.choices = mQuestionnaire.from.choices
      adapter.notifyDataSetChanged()
    }

    override fun onChoiceSelected(position: Int) {
      val choice = mQuestionnaire.from.choices[position]
      // == uses equals against the INVITE_CODE entry that showQuestionnaire put at index 0.
      if (choice == ProfileApi.ProfileQuestionnaire.From.Choice.INVITE_CODE) {
        pendingSteps.add(InviteCodeStep(mainChoice, subChoice))
        showNextStep()
      } else {
        // Each regular pick rebinds the finish button to that channel, so only the last channel
        // picked before the tap is submitted.
        binding.containerCard.containerInviteCode.visibility = View.GONE
        binding.containerCard.finishMigrate.visibility = View.VISIBLE
        binding.containerCard.finishMigrate.setOnClickListener(ChannelClickListener(this@QuestionnaireController, this@ChannelStep, choice))
      }
    }

    override fun show() {
      binding.containerCard.containerInviteCode.visibility = View.GONE
      binding.containerCard.finishMigrate.visibility = View.GONE
      binding.containerCard.progressBar.progress = 3
      header.verticalSpacing = CoreHelper.getDimensionPixelSize2(R.dimen.profile_choice_grid_item_margin)
      binding.containerCard.rv.layoutManager = layoutManager
      // Clears a selection left from an earlier visit, since the finish button was just hidden;
      // notifyItemChanged rebinds only that row. Example: selectedPosition 3 becomes -1 and row 3
      // is redrawn.
      if (adapter.selectedPosition != -1) {
        val previous: Int = adapter.selectedPosition
        adapter.selectedPosition = -1
        adapter.notifyItemChanged(previous)
      }
      binding.containerCard.rv.adapter = adapter
      binding.containerCard.title.text = SpannableStringBuilder().apply {
        append(SpannableString("3").apply {
          setSpan(ForegroundColorSpan(0xFFFFD560.toInt()), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        })
        append(SpannableString("/3 ").apply {
          setSpan(RelativeSizeSpan(0.5f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        })
        append(SpannableString(mQuestionnaire.from.question))
      }
    }

    /**
     * Called by goBack, so the finish button does not stay visible on the sub-goal step.
     */
    override fun hide() {
      binding.containerCard.finishMigrate.visibility = View.GONE
    }
  }

  companion object {
    /**
     * Sends two events to the current tracker and the same two to the Firebase tracker, sets the
     * Sensors user property user_aquire_channel, then posts the answers. The analytics go out
     * before the request, so they are recorded even if it fails.
     */
    fun submitProfile(controller: QuestionnaireController,
                      mainChoice: ProfileApi.ProfileQuestionnaire.GoalQuestion.Choice,
                      subChoice: ProfileApi.ProfileQuestionnaire.GoalQuestion.Choice.Sub,
                      channelChoice: ProfileApi.ProfileQuestionnaire.From.Choice) {
      val sa = Tracker.current().createEvent("Moses_UserProfileSubmit")
      sa["main_goal"] = mainChoice.name
      sa["sub_goal"] = subChoice.name
      sa.send()

      val firebase = TrackerRegistry.getTracker(FirebaseTracker::class.java).createEvent("Moses_UserProfileSubmit")
      firebase["main_goal"] = mainChoice.name
      firebase["sub_goal"] = subChoice.name
      firebase.send()

      val submit = Tracker.current().createEvent("Moses_HowHearUsSubmit")
      submit["channel"] = channelChoice.name
      submit.send()

      val fireHear = TrackerRegistry.getTracker(FirebaseTracker::class.java).createEvent("Moses_HowHearUsSubmit")
      fireHear["channel"] = channelChoice.name
      fireHear.send()

      val profile = JSONObject()
      profile.put("user_aquire_channel", channelChoice.name)
      SensorsDataAPI.sharedInstance().profileSet(profile)

      // Only the sub-goal and channel keys are sent; the main goal appears only in the analytics
      // above.
      val param: HashMap<String, Any> = HashMap()
      param["goal_key"] = subChoice.key
      param["from_where_key"] = channelChoice.key
      controller.mActivity.showLoading2()
      // Works on the IO scheduler, delivers on the main thread, and stops delivery when the
      // activity is destroyed; SubmitSubscriber dismisses the loading shown above.
      ProfileApiHolder.getInstance(controller.mActivity)
          .mApi
          .submitAnswer(param)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(controller.mActivity.bindUntilEvent(ActivityEvent.DESTROY))
          .subscribe(WgRequestSubscriber.create(controller.mActivity, SubmitSubscriber(controller)))
    }
  }

  /**
   * Invite-code form reached from the channel step; it keeps both goal choices.
   */
  inner class InviteCodeStep(val mainChoice: ProfileApi.ProfileQuestionnaire.GoalQuestion.Choice, val subChoice: ProfileApi.ProfileQuestionnaire.GoalQuestion.Choice.Sub) : Step, ChoiceIconAdapter.OnChoiceSelectedListener {
    val layoutManager = LinearLayoutManager(mActivity)
    val adapter = InviteCodeAdapter(mActivity)
    var inviteText: CharSequence = ""

    init {
      adapter.listener = SessionBinding(this@QuestionnaireController, this)
      // Set on each construction, so the back button belongs to the newest InviteCodeStep and
      // returns to ChannelStep through goBack.
      binding.containerCard.inviteBack.setOnClickListener { goBack() }
    }

    internal inner class InviteCodeSubscriber(private val controller: QuestionnaireController,
                                              private val step: InviteCodeStep) : WgCallback<JsonElement>() {
      override fun onError(throwable: Throwable) {
        controller.mActivity.loadingUtils.dismissLoading()
        controller.mActivity.showToast((if (throwable.message != null) throwable.message else LocaleManager.getString(R.string.server_error_and_try_again_later))!!)
      }

      /**
       * Success hides the back button and relabels the submit button, rebinding it to
       * ActionClickListener in place of InvitationClickListener.
       */
      override fun onNext(element: JsonElement) {
        controller.mActivity.loadingUtils.dismissLoading()
        controller.binding.containerCard.inviteBack.visibility = View.GONE
        controller.binding.containerCard.submitInviteCode.text = LocaleManager.getString(R.string.finish_migrate)
        controller.binding.containerCard.submitInviteCode.setOnClickListener(ActionClickListener(controller, step, 2))
        controller.mActivity.showToast(LocaleManager.getString(R.string.already_used))
      }

      override fun isWgActivity(): Boolean {
        return true
      }
    }

    /**
     * Resets the form on each show: it hides the finish button, since ChannelStep.hide is not
     * called when moving forward, and restores the submit label and listener that
     * InviteCodeSubscriber.onNext replaces.
     */
    override fun show() {
      binding.containerCard.finishMigrate.visibility = View.GONE
      binding.containerCard.containerInviteCode.visibility = View.VISIBLE
      binding.containerCard.inviteBack.visibility = View.VISIBLE
      binding.containerCard.submitInviteCode.text = LocaleManager.getString(R.string.submit)
      binding.containerCard.submitInviteCode.setOnClickListener(InvitationClickListener(adapter = this@QuestionnaireController, step = this@InviteCodeStep))
      binding.containerCard.progressBar.progress = 3
      header.verticalSpacing = CoreHelper.getDimensionPixelSize2(R.dimen.profile_choice_grid_item_margin)
      binding.containerCard.rv.layoutManager = layoutManager
      binding.containerCard.rv.adapter = adapter
    }

    /**
     * Also closes the soft keyboard; any view's window token in this window works, and
     * inviteBack's is used here.
     */
    override fun hide() {
      binding.containerCard.containerInviteCode.visibility = View.GONE
      val inputManager = mActivity.getSystemService(
          Context.INPUT_METHOD_SERVICE) as InputMethodManager
      inputManager.hideSoftInputFromWindow(binding.containerCard.inviteBack.windowToken, 0)
    }

    override fun onChoiceSelected(position: Int) {
    }
  }
}
