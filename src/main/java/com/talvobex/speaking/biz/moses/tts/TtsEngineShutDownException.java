/*
 * Unchecked exception that carries the given engine string as its message.
 */
package com.talvobex.speaking.biz.moses.tts;

public class TtsEngineShutDownException extends RuntimeException {
    public TtsEngineShutDownException(String engine) {
        super(engine);
    }
}
