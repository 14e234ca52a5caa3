/*
 * Singleton Speech SDK synthesis event handler that closes each event's arguments as soon as it
 * receives them, without reading anything from them.
 */
package com.talvobex.speaking.biz.moses.tts;

import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

public final class SynthesisCancelCloser implements EventHandler<SpeechSynthesisEventArgs> {

    public static final SynthesisCancelCloser instance = new SynthesisCancelCloser();

    @Override
    public final void onEvent(Object object, SpeechSynthesisEventArgs event) {
        SpeechSynthesisEventArgs arg = (SpeechSynthesisEventArgs) event;
        // Closing frees the event's resources at once.
        arg.close();
    }
}
