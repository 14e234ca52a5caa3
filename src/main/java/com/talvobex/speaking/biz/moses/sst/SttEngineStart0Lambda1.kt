/*
 * Forwards an STT error to the engine by posting a message on its mainHandler, with a Runnable
 * that calls notifyError as the message object.
 */
package com.talvobex.speaking.biz.moses.sst

import kotlin.jvm.functions.Function2 as BinaryFunction

internal class SttEngineStart0Lambda1(private val engine: SttEngine) : BinaryFunction<Int, String, Unit> {
    override fun invoke(id: Int, error: String) {
        val message = error
        engine.mainHandler!!.sendMessage(engine.mainHandler!!.obtainMessage(
            0,
            Runnable { SttEngine.run { engine.notifyError(id, message) } }
        ))
    }


}
