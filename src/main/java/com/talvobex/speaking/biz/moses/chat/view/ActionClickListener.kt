/*
 * Handles three unrelated click actions, and kind selects which one; target and data are cast to
 * the types that action needs. Kind 0 opens an image viewer for a welcome item's image, animating
 * from the item's image view, with zooming turned off. Kind 1 serves the exam review save dialog:
 * cancel dismisses it, while save or share runs on the dialog's host once writing to storage is
 * allowed, and otherwise asks for that permission. Any other kind submits the questionnaire
 * profile with the invite-code source. Each branch reports the click to Sensors Data auto-tracking
 * last.
 */
package com.talvobex.speaking.biz.moses.chat.view

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.talvobex.speaking.biz.home.api.HomeApi
import com.talvobex.speaking.biz.listen.api.PageMapFunc
import com.talvobex.speaking.biz.moses.exam.review.control.ExamReviewController
import com.talvobex.speaking.biz.profile.api.ProfileApi
import com.talvobex.speaking.databinding.DialogExamReviewSaveBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.stfalcon.imageviewer.viewer.dialog.ImageViewerDialog
import app.invite.QuestionnaireController
import app.model2.HttpErrorUtils
import com.stfalcon.imageviewer.viewer.builder.BuilderData

/**
 * A kind that does not match the types of target and data throws ClassCastException on click, not
 * at construction.
 */
class ActionClickListener(private val target: Any, private val data: Any?, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val itemView = target as WelcomeImageItemView
                val info = data as HomeApi.ImageInfo
                val context = itemView.context
                val list = HttpErrorUtils.asList(info.url)
                // PageMapFunc with kind 2, bound to the item view, acts as the viewer's image
                // loader.
                val imageLoader = PageMapFunc(itemView, 2)
                val builderData = BuilderData(list, imageLoader)
                builderData.transitionView = itemView.binding.ivTask
                builderData.zoomingAllowed = false
                val dialog = ImageViewerDialog(context, builderData)
                // An empty list only logs a warning, so the dialog is built but never shown.
                if (builderData.images.isNotEmpty()) {
                    dialog.animateOnShow = true
                    dialog.dialog.show()
                } else {
                    Log.w("ImageViewer", "Images list cannot be empty! Viewer ignored.")
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            1 -> {
                val binding = target as DialogExamReviewSaveBinding
                val saveDialog = data as ExamReviewController.SaveDialog
                // view is compared by equality with the binding's three buttons. Any other view
                // does nothing, but the click is still tracked.
                when (view) {
                    binding.cancel -> {
                        saveDialog.dismiss()
                    }

                    binding.save -> {
                        // On API 29 and above the write permission is not checked at all; below
                        // that, the runtime grant decides.
                        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(
                                saveDialog.host.view.context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            saveDialog.host.onSave()
                            // The dialog is dismissed only after the action runs. When permission
                            // is requested instead, the dialog stays open and onSave is not called
                            // here.
                            saveDialog.dismiss()

                        } else {
                            // The view's context must be an Activity or this cast throws. Request
                            // code 102 belongs to save and 101 to share, so a permission result
                            // can tell the two actions apart.
                            ActivityCompat.requestPermissions(
                                saveDialog.host.view.context as Activity,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                102
                            )
                        }
                    }

                    binding.share -> {
                        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(
                                saveDialog.host.view.context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            saveDialog.host.onShare()
                            saveDialog.dismiss()

                        } else {
                            ActivityCompat.requestPermissions(
                                saveDialog.host.view.context as Activity,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                101
                            )
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            else -> {
                val controller = target as QuestionnaireController
                val step = data as QuestionnaireController.InviteCodeStep
                val goalChoice = step.mainChoice
                val subChoice = step.subChoice
                // The source choice is always INVITE_CODE, while the goal and sub choices come
                // from the step.
                val fromChoice = ProfileApi.ProfileQuestionnaire.From.Choice.INVITE_CODE
                QuestionnaireController.submitProfile(controller, goalChoice, subChoice, fromChoice)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
