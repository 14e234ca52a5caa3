/*
 * Singleton word-boundary handler that accepts each event and takes no action on it. Unlike the
 * closer handlers, it does not close the event arguments.
 */
package com.talvobex.speaking.biz.moses.tts;

import com.microsoft.cognitiveservices.speech.SpeechSynthesisWordBoundaryEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

public final class WordBoundaryHandler implements EventHandler<SpeechSynthesisWordBoundaryEventArgs> {
    public static final WordBoundaryHandler instance = new WordBoundaryHandler();

    @Override
    public final void onEvent(Object object, SpeechSynthesisWordBoundaryEventArgs event) {
        @SuppressWarnings("unused") SpeechSynthesisWordBoundaryEventArgs arg = (SpeechSynthesisWordBoundaryEventArgs) event;
    }
}
