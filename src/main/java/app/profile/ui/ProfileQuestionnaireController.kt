/*
 * Drives a two-question profile questionnaire, shown as a growing list of views in
 * containerQuestion. showQuestionnaire stores the questionnaire and fetches the saved profile.
 * ProfileObserver then either replays past answers or queues the first step. Steps wait in steps
 * until advance shows the head and scrolls down. Picking an answer queues the next step, removes
 * every view below the answered step so earlier answers can be changed, and advances. A goal leads
 * to its sub question, and a sub leads to FinishStep, which wires the submit button.
 */
package app.profile.ui

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import rx.schedulers.Schedulers
import com.google.android.flexbox.FlexboxLayoutManager
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.profile.ProfileActivity
import com.talvobex.speaking.biz.profile.ProfileMessageLayout
import com.talvobex.speaking.biz.profile.api.ProfileApi
import com.talvobex.speaking.biz.profile.api.ProfileApiHolder
import com.talvobex.speaking.databinding.ActivityProfileBinding
import com.trello.rxlifecycle.android.ActivityEvent
import java.util.Deque
import java.util.LinkedList
import ui.choice.ProfileStep
import ui.choice.SpacingDecoration
import ui.choice.TextChoiceAdapter
import rx.android.schedulers.AndroidSchedulers

class ProfileQuestionnaireController(val activity: ProfileActivity, val binding: ActivityProfileBinding) : ProfileStep {
    /**
     * Each selection adds one step and advance removes it right away, so in the shown flow this
     * holds at most one entry.
     */
    val steps: Deque<Step> = LinkedList()
    val inflater: LayoutInflater = LayoutInflater.from(activity)

    interface Step {

        fun show()
    }

    /**
     * questionnaire is set before the fetch because ProfileObserver renders steps from it; the
     * loading shown here is dismissed on both the success and the error path.
     */
    override fun showQuestionnaire(params: ProfileApi.ProfileQuestionnaire) {
        questionnaire = params
        binding.containerChatFlow.root.visibility = 0
        binding.containerChatFlow.finishMigrate.setText(LocaleManager.getString(2131952127))
        activity.showLoading2()
        ProfileApiHolder.getInstance(activity).mApi.fetchProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(ProfileObserver(this))
    }

    /**
     * poll returns null on an empty deque, so the !! throws unless a step was queued first; every
     * caller here adds one just before.
     */
    fun advance() {
        steps.poll()!!.show()
        // scroll down to the step that was just shown
        binding.containerChatFlow.scrollView.postDelayed(
                {
                    binding.containerChatFlow.scrollView.fullScroll(130)
                }, 100L
        )
    }

    /**
     * Removes from the last child down to index + 1, so lower indices stay valid. With children 0
     * to 3 and the step at 1, it removes 3 and then 2, leaving 0 and 1. If step is not a child,
     * nothing is removed.
     */
    fun removeStepsAfter(step: View) {
        val index = binding.containerChatFlow.containerQuestion.indexOfChild(step)
        if (index != -1) {
            // remove every view below the given step, last one first
            var last = binding.containerChatFlow.containerQuestion.childCount - 1
            while (last > index) {
                binding.containerChatFlow.containerQuestion.removeViewAt(last)
                last--
            }
        }
    }

    override fun canGoBack() = false

    /**
     * Set by showQuestionnaire; rendering a step before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var questionnaire: ProfileApi.ProfileQuestionnaire

    /**
     * First question, listing the goal choices; root and recyclerView are set by render and later
     * read by onItemSelected and ProfileObserver.
     */
    inner class GoalStep : Step, TextChoiceAdapter.OnTextItemSelectedListener {
        lateinit var root: View
        lateinit var recyclerView: RecyclerView

        /**
         * The next step is queued before advance, which shows it. Views below root are dropped
         * because a new goal invalidates the old sub answer. The finish button is hidden for the
         * same reason until a new sub is picked.
         */
        override fun onItemSelected(position: Int) {
            val choice = questionnaire.goal.choices[position]
            this@ProfileQuestionnaireController.steps.add(ChoiceStep(choice))
            removeStepsAfter(root)
            binding.containerChatFlow.finishMigrate.visibility = View.GONE
            advance()
        }

        override fun show() {
            render(true)
        }

        /**
         * Inflates a new view on every call and appends it to the end of containerQuestion.
         * withAnimation is false when ProfileObserver replays a saved profile.
         */
        fun render(withAnimation: Boolean) {
            val view = inflater.inflate(2131493183, binding.containerChatFlow.containerQuestion, false)
            root = view
            val layout: ProfileMessageLayout = view.findViewById(2131296596)
            val context = view.context
            recyclerView = layout.findViewById(2131297204)
            val manager = FlexboxLayoutManager(context)
            manager.t1(1)
            manager.s1(0)
            if (manager.L != 1) {
                manager.L = 1
                manager.J0()
            }
            manager.r1(2)
            recyclerView.layoutManager = manager
            recyclerView.g(SpacingDecoration(activity.resources.getDimensionPixelSize(
                    2131166956), activity.resources.getDimensionPixelSize(
                    2131166940)))
            val adapter = TextChoiceAdapter(context)
            adapter.listener = this
            val items = ArrayList<String>()
            for (choice in questionnaire.goal.choices) {
                items.add(choice.name)
            }
            // No choice shows as selected until the user picks one or ProfileObserver sets it.
            adapter.selectedPosition = -1
            adapter.items = items
            // tell the adapter's observers that the data changed
            adapter.b.b()
            recyclerView.adapter = adapter
            val title: TextView = layout.findViewById(2131297205)
            val builder = SpannableStringBuilder()
            // For a goal question Q the title reads "1/2 Q", and only the "1" gets the colour
            // span.
            val number = SpannableString("1")
            number.setSpan(ForegroundColorSpan(-10912), 0, number.length, 33)
            val rest = "/2 " + questionnaire.goal.question
            builder.append(number)
            builder.append(SpannableString(rest))
            title.text = builder
            binding.containerChatFlow.containerQuestion.addView(view)
            layout.animateChildrenAlpha(withAnimation)
        }
    }

    /**
     * Second question, listing the sub options of one goal choice. It follows the same layout
     * pattern as GoalStep, with its own layout resource and the number 2, and a selection queues
     * FinishStep.
     */
    inner class ChoiceStep(val choice: ProfileApi.ProfileQuestionnaire.GoalQuestion.Choice) : Step, TextChoiceAdapter.OnTextItemSelectedListener {
        lateinit var root: View
        lateinit var recyclerView: RecyclerView

        /**
         * The finish button is not hidden here; FinishStep.show re-wires it with the new sub.
         */
        override fun onItemSelected(position: Int) {
            val sub = choice.sub[position]
            this@ProfileQuestionnaireController.steps.add(FinishStep(choice, sub))
            removeStepsAfter(root)
            advance()
        }

        override fun show() {
            render(true)
        }

        fun render(withAnimation: Boolean) {
            val view = inflater.inflate(2131493182, binding.containerChatFlow.containerQuestion, false)
            root = view
            val layout: ProfileMessageLayout = view.findViewById(2131296596)
            val context = view.context
            recyclerView = layout.findViewById(2131297204)
            val manager = FlexboxLayoutManager(context)
            manager.t1(1)
            manager.s1(0)
            if (manager.L != 1) {
                manager.L = 1
                manager.J0()
            }
            manager.r1(2)
            recyclerView.layoutManager = manager
            recyclerView.g(SpacingDecoration(activity.resources.getDimensionPixelSize(
                    2131166956), activity.resources.getDimensionPixelSize(
                    2131166940)))
            val adapter = TextChoiceAdapter(context)
            adapter.listener = this
            val items = ArrayList<String>()
            for (sub in choice.sub) {
                items.add(sub.name)
            }
            adapter.selectedPosition = -1
            adapter.items = items
            // tell the adapter's observers that the data changed
            adapter.b.b()
            recyclerView.adapter = adapter
            val title: TextView = layout.findViewById(2131297205)
            val builder = SpannableStringBuilder()
            val number = SpannableString("2")
            number.setSpan(ForegroundColorSpan(-10912), 0, number.length, 33)
            val rest = "/2 " + choice.subQuestion
            builder.append(number)
            builder.append(SpannableString(rest))
            title.text = builder
            binding.containerChatFlow.containerQuestion.addView(view)
            layout.animateChildrenAlpha(withAnimation)
        }
    }

    /**
     * Holds the chosen goal and sub. show reveals the submit button and replaces its click
     * listener, so a submit always sends the most recently chosen sub.
     */
    inner class FinishStep(val main: ProfileApi.ProfileQuestionnaire.GoalQuestion.Choice, val sub: ProfileApi.ProfileQuestionnaire.GoalQuestion.Choice.Sub) : Step {
        override fun show() {
            binding.containerChatFlow.finishMigrate.visibility = 0
            binding.containerChatFlow.finishMigrate.setOnClickListener(ProfileSubmitClickListener(this, this@ProfileQuestionnaireController))
        }

    }
}
