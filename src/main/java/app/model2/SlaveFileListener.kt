/*
 * Once the file is ready, stores state in g and the file in f, then runs h if it is set.
 */
package app.model2

import app.link.FileLinkLoader
import com.facebook.appevents.ml.ModelManager
import java.io.File

class SlaveFileListener(val slave: ModelManager.a_2, val state: ModelState) : FileLinkLoader.Listener {
    override fun onFileReady(file: File) {
        slave.g = state
        slave.f = file
        slave.h?.run()
    }
}
