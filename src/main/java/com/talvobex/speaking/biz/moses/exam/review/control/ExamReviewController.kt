/*
 * Drives the end-of-answer panel of the exam review screen. enter shows only endContainer and
 * sends the clicks of its four buttons to onClick. The mode and loaded page from ExamRuntime
 * decide whether the next button or the exit button appears. The save button opens one SaveDialog,
 * kept in saveDialog, which onRequestPermissionsResult later reuses: it calls a board action and
 * dismisses the dialog once the storage permission holds. The board receives clearContent,
 * scrollToBottom and the save actions, while leaving the screen goes through the runtime host's
 * activity.
 */
package com.talvobex.speaking.biz.moses.exam.review.control

import android.Manifest.permission
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import chat.ChatMode
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.moses.chat.view.ActionClickListener
import com.talvobex.speaking.biz.moses.exam.review.ExamRuntime
import com.talvobex.speaking.biz.moses.exam.review.board.ExamMessageBoard
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.databinding.ActivityExamReviewBinding
import com.talvobex.speaking.databinding.DialogExamReviewSaveBinding
import app.tracking2.Tracker

class ExamReviewController(
    private val binding: ActivityExamReviewBinding,
    private val host: ReviewModeHost<ExamRuntime>,
    private val runtime: ExamRuntime,
    private val board: ExamMessageBoard,

    ) : ChatMode, View.OnClickListener {
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onDestroy() {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        // Without a dialog opened from the save button there is nothing to finish, so any
        // permission result is ignored.
        val dialog = saveDialog ?: return
        // Only codes 102 and 101 act. Each re-reads the WRITE_EXTERNAL_STORAGE state from the
        // context instead of using grantResults; while it is still denied a toast is shown and the
        // dialog stays open.
        when(requestCode) {
            102 -> {
                if (ContextCompat.checkSelfPermission(
                        host.context,
                        permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    runtime.host.showToast(LocaleManager.getString(R.string.read_write_permission))
                } else {
                    board.hideLoading()
                    dialog.dismiss()
                }
            }
            101 -> {
                if (ContextCompat.checkSelfPermission(
                        host.context,
                        permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    runtime.host.showToast(LocaleManager.getString(R.string.read_write_permission))
                } else {
                    board.showScore()
                    dialog.dismiss()
                }
            }
        }
    }

    override fun needsMask(): Boolean {
        return false
    }

    override fun exit() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun enter() {
        // Every child of contentContainer is hidden except endContainer, so repeated calls still
        // leave just that panel visible.
        for (i in 0 until binding.contentContainer.childCount) {
            binding.contentContainer.getChildAt(i).visibility =
                if (binding.contentContainer.getChildAt(i) == binding.endContainer) View.VISIBLE else View.GONE
        }

        // All four buttons share this controller as their listener, and onClick tells them apart
        // by view.
        binding.reborn.setOnClickListener(this)
        binding.save.setOnClickListener(this)
        binding.next.setOnClickListener(this)
        binding.exit.setOnClickListener(this)

        //非NORMAL模式下只有再来一次，生成QA卡片
        if (runtime.mode != ExamRuntime.Mode.NORMAL) {
            binding.next.setVisibility(View.INVISIBLE)

            binding.exit.setVisibility(View.GONE)
            return
        }

        // showNext is true when no page is loaded, or when the current question is the page's last
        // object and the page holds fewer than ipp objects. Example: 7 objects with ipp 10 and the
        // current question seventh gives true, so exit replaces next; 10 objects with ipp 10 gives
        // false, so next stays.
        val questions = runtime.page
        val showNext = questions?.run {
            TextUtils.equals(
                objects[objects.size - 1].id,
                runtime.question.id
            ) && objects.size < ipp
        }
            ?: true
        if (showNext) {
            //最后一题时，显示退出按钮
            binding.next.setVisibility(View.GONE)
            binding.exit.setVisibility(View.VISIBLE)
        } else {
            //非最后一题，显示下一题，隐藏退出按钮
            binding.next.setVisibility(View.VISIBLE)
            binding.exit.setVisibility(View.GONE)
        }
    }

    override fun onClick(v: View) {
        // Views are compared with the bound buttons. The else branch is reached by the exit
        // button, the only other view given this listener in enter, and it finishes the host
        // activity.
        when (v) {
            binding.reborn -> {
                Tracker.current().createEvent("Moses_ReDoQuestionClick").apply {
                    // The !! calls throw NullPointerException when the question has no topic or
                    // the topic has no part, so the question must arrive with its topic set.
                    synchronized(this) { b("test_type", runtime.question.topic!!.part!!.title) }
                    synchronized(this) { b("topic_name", runtime.question!!.topic!!.titleCn) }
                    synchronized(this) { b("question_id", runtime.question.id) }
                }.d()
                board.clearContent()
            }
            binding.save -> {
                // The dialog is created once and reused, so later permission results dismiss the
                // same dialog the user saw.
                if (saveDialog == null) {
                    saveDialog = SaveDialog(host.context)
                }

                saveDialog!!.show()
                Tracker.current().createEvent("Moses_GenerateQANoteClick").d()
            }
            binding.next -> {
                // Swaps the end panel for the recording panel and leaves its three buttons with no
                // listener. lhs and rhs are disabled and control is dimmed to 0.6 alpha; nothing
                // in this class restores them.
                binding.endContainer.visibility = View.GONE
                binding.recContainer.visibility = View.VISIBLE
                binding.lhsBtn.setOnClickListener(null)
                binding.lhsBtn.setEnabled(false)
                binding.controlBtn.setOnClickListener(null)
                binding.controlBtn.alpha = 0.6f
                binding.rhsBtn.setOnClickListener(null)
                binding.rhsBtn.setEnabled(false)
                board.scrollToBottom()
                Tracker.current().createEvent("Moses_NextQuestionClick").apply {
                    synchronized(this) { b("test_type", runtime.question.topic!!.part!!.title) }
                    synchronized(this) { b("topic_name", runtime.question!!.topic!!.titleCn) }
                    synchronized(this) { b("question_id", runtime.question.id) }
                }.d()
            }
            else -> {
                //exit
                runtime.host.activity.finish()
            }
        }
    }

    /**
     * Stays null until the first save click, and onRequestPermissionsResult returns early while it
     * is null.
     */
    private var saveDialog: SaveDialog? = null

    /**
     * The save dialog's host view; its context is the activity that asks for the storage permission.
     */
    val view: View get() = binding.root

    /**
     * The save dialog's actions, the same board calls as onRequestPermissionsResult makes once the
     * permission is granted: hideLoading saves the QA card to the gallery, showScore shares it.
     */
    fun onSave() = board.hideLoading()

    /**
     * Makes the same board call as the code 101 branch of onRequestPermissionsResult after its
     * permission check passes.
     */
    fun onShare() = board.showScore()

    /**
     * A dialog in the full-screen style, laid out as a bottom sheet: its window spans the width,
     * wraps its height and sits at the bottom.
     */
    inner class SaveDialog(context: Context) : Dialog(context, R.style.fullscreen_dialog) {
        // Gives code that holds only the dialog a way back to the enclosing controller.
        val host get() = this@ExamReviewController

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val binding = DialogExamReviewSaveBinding.inflate(layoutInflater)
            setContentView(binding.root)

            window?.run {
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setGravity(Gravity.BOTTOM)
            }
            // One ActionClickListener, built from the dialog binding and this dialog, serves
            // cancel, save and share alike.
            val listener = ActionClickListener(binding, this, 1)
            binding.cancel.setOnClickListener(listener)
            binding.save.setOnClickListener(listener)
            binding.share.setOnClickListener(listener)
        }
    }
}
