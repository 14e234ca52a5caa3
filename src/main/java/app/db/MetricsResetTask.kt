/*
 * Empties the dropped-event table, then stamps the store clock's current time as the last metrics
 * upload. As a consumer, it forwards the value to the target function.
 */
package app.db

import android.database.sqlite.SQLiteDatabase
import app.functions.OneArgFunction
import app.reactive.functions.ValueConsumer

class MetricsResetTask(val target: Any) : LogStore.DbFunction, ValueConsumer {
    override fun apply(obj: Any?): Any? {
        val store = target as LogStore
        val database = obj as SQLiteDatabase
        // Both statements run in this order, and no transaction is opened here.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
            .execute()
        return null
    }

    override fun call(obj: Any?) {
        (target as OneArgFunction).invoke(obj)
    }
}
