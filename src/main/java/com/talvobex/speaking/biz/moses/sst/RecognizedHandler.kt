/*
 * Handles each recognized speech segment by appending its text to the shared Result. When a
 * reference text is given, it also stores the pronunciation score and builds a copy of the
 * reference text with poorly pronounced words colored, then appends that copy to Result.span.
 */
package com.talvobex.speaking.biz.moses.sst

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentResult
import com.microsoft.cognitiveservices.speech.ResultReason
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs
import com.microsoft.cognitiveservices.speech.util.EventHandler
import logging.Logger

class RecognizedHandler(val result: RecognitionSession.Result, val referenceText: String?) : EventHandler<SpeechRecognitionEventArgs> {
    override fun onEvent(o: Any?, e: SpeechRecognitionEventArgs) {
        val recognizedEvent = e
        if (recognizedEvent.result.reason == ResultReason.RecognizedSpeech) {
            Logger.logger.i("MsSpeechRecognizer", "RECOGNIZED: Text=" + recognizedEvent.result.text)

            // Segments are joined with one space, so "hello" then "world" give "hello world".
            if (result.text.isNotEmpty())
                result.text.append(" ")
            result.text.append(recognizedEvent.result.text)

            if (referenceText == null) return

            val assessmentResult = PronunciationAssessmentResult.fromResult(recognizedEvent.result) ?: return
            // Each segment overwrites the score, so Result keeps the score of the last segment.
            result.score = assessmentResult.pronunciationScore.toInt()

            val span = SpannableString(referenceText)

            // Highlight poorly pronounced words of the reference text in order of appearance
            var pos = 0
            // pos moves past every matched word, even well-pronounced ones, so a repeated word
            // matches its next occurrence; in "the cat and the dog", the second "the" is found at
            // 12, not 0. A word that is not found is skipped and pos stays where it was.
            for (it in assessmentResult.words) {
                if (pos >= referenceText.length) break

                val start = referenceText.indexOf(it.word, pos, ignoreCase = true)
                if (start < 0) continue
                val end = start + it.word.length
                pos = end

                if (it.accuracyScore >= 90.0) continue

                span.setSpan(
                    ForegroundColorSpan(0xFFFF6056.toInt()),
                    start, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            if (result.span == null)
                result.span = SpannableStringBuilder(span)
            else {
                result.span!!.append(" ")
                result.span?.append(span)
            }
        } else if (recognizedEvent.result.reason == ResultReason.NoMatch) {
            Logger.logger.i("MsSpeechRecognizer", "NOMATCH: Speech could not be recognized.")
        }
    }
}
