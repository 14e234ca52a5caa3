/*
 * Stateless synthesis event handler whose only work is to close the incoming event arguments so
 * their resources are released.
 */
package com.talvobex.speaking.biz.moses.tts;

import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

public final class SynthesisEventCloser implements EventHandler<SpeechSynthesisEventArgs> {

    public static final SynthesisEventCloser instance = new SynthesisEventCloser();

    @Override
    public final void onEvent(Object object, SpeechSynthesisEventArgs event) {
        SpeechSynthesisEventArgs arg = (SpeechSynthesisEventArgs) event;
        // Nothing is read from the arguments before they are closed.
        arg.close();
    }
}
