/*
 * Wraps one untyped target two ways. As a cursor function it groups rows into the target map,
 * keyed by the long in column 0. As a four-argument mapper it calls the target as a function and
 * casts the result to course data.
 */
package app.db

import android.database.Cursor
import app.functions.FourArgFunction
import app.reactive.functions.FourArgMapper
import com.talvobex.speaking.biz.extensive.course.ExtensiveCourseActivity

class EventGroupLoader(val target: Any) : LogStore.DbFunction, FourArgMapper {
    override fun apply(obj: Any?): Any? {
        return (target as MutableMap<Long, MutableSet<LogStore.LogEntry>>).let { entriesByGlobal ->
            val cursor = obj as Cursor
            while (cursor.moveToNext()) {
                // getOrPut creates an empty set the first time a key appears. Whether repeated
                // column 1 and 2 pairs collapse depends on LogEntry's equality.
                entriesByGlobal
                    .getOrPut(cursor.getLong(0), { HashSet<LogStore.LogEntry>() })
                    .add(
                        LogStore.LogEntry(
                            cursor.getString(1),
                            cursor.getString(2)
                        )
                    )
            }
            // Results go into the target map, so the function itself returns null.
            null
        }
    }

    override fun combine(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?): Any? {
        return (target as FourArgFunction).invoke(
            obj,
            obj2,
            obj3,
            obj4
        ) as ExtensiveCourseActivity.CourseData
    }
}
