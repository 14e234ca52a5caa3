/*
 * Shared synthesis event handler that immediately closes every SpeechSynthesisEventArgs it gets,
 * without inspecting the event.
 */
package com.talvobex.speaking.biz.moses.tts;

import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

public final class SynthesisCompletionCloser implements EventHandler<SpeechSynthesisEventArgs> {

    /**
     * This one stateless instance can be registered on any number of synthesizers.
     */
    public static final SynthesisCompletionCloser instance = new SynthesisCompletionCloser();

    @Override
    public final void onEvent(Object object, SpeechSynthesisEventArgs event) {
        SpeechSynthesisEventArgs arg = (SpeechSynthesisEventArgs) event;
        arg.close();
    }
}
