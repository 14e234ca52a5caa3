/*
 * Holds the recognizer and audio stream of one recognition, and defines the Result that the event
 * handlers fill in. RecognizedHandler sets text, score and span, CancellationHandler sets the
 * cancel fields, and SessionStoppedHandler sets duration in whole seconds.
 */
package com.talvobex.speaking.biz.moses.sst

import android.text.SpannableStringBuilder
import com.microsoft.cognitiveservices.speech.CancellationReason
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import java.io.File

class RecognitionSession constructor(
    val mAudioRecorder: AudioRecorder = AudioRecorder()
) {
    var recognizer: SpeechRecognizer? = null
    var stream: AudioInputStream? = null

    data class Result(val wav: File,
                      var text: StringBuilder = StringBuilder(),
                      var cancel: CancellationReason? = null,
                      var cancelDetails: String? = null,
                      var score: Int = 0,
                      var span: SpannableStringBuilder? = null,
                      var duration: Long = 0,
                      val referenceText: String?)

}
