/*
 * Logs why recognition was cancelled and stores the reason and error details in the shared Result.
 * SessionStoppedHandler uses them to report an error when no text was recognized and the cancel
 * was not by the user.
 */
package com.talvobex.speaking.biz.moses.sst

import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs
import com.microsoft.cognitiveservices.speech.util.EventHandler
import logging.Logger

class CancellationHandler(val result: RecognitionSession.Result) : EventHandler<SpeechRecognitionCanceledEventArgs> {
    override fun onEvent(o: Any?, e: SpeechRecognitionCanceledEventArgs) {
        val cancellation = e
        val s = "CANCELLED: Reason=" + cancellation.reason + ", ErrorCode=" + cancellation.errorCode + ", ErrorDetails=" + cancellation.errorDetails
        Logger.logger.i("MsSpeechRecognizer", s)
        result.cancel = cancellation.reason
        result.cancelDetails = cancellation.errorDetails
    }

}
