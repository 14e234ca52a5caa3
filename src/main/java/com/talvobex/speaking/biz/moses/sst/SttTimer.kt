/*
 * Counts down one SttEngine session in 1000 ms steps, and passes ticks to listeners only while its
 * sessionId still matches the engine's.
 */
package com.talvobex.speaking.biz.moses.sst

import com.talvobex.speaking.utils.CountDownTimerBase

class SttTimer(
    duration: Long,
    private val sessionId: Int,
    private val engine: SttEngine
) : CountDownTimerBase(duration, 1000) {

    /**
     * Sends a final tick of 0, then stops the session.
     */
    override fun onFinish() {
        if (sessionId != engine.sessionId) {
            return
        }
        engine.listeners.forEach { it.onTimerTick(0) }
        engine.stopIfRunning("CountDownTimer.onFinish()")
    }

    override fun onTick(milliSecondUntilFinished: Long) {
        if (sessionId != engine.sessionId) {
            return
        }
        engine.listeners.forEach { it.onTimerTick(milliSecondUntilFinished) }
    }
}
