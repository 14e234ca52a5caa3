/*
 * Binds to ExtensiveReviewService as soon as it is constructed, and keeps an ExtensiveCoreHandle
 * while the connection lasts. On connect, the binder is turned into an ExtensiveCore proxy, and
 * the callback gets this client plus the state read at that moment. Until then, and after a
 * disconnect, withHandle does nothing. attach is the entry point that pairs the bind with
 * unbindService when the activity reaches DESTROY. The nested enums carry integer codes that cross
 * the process boundary and are stored in preferences; the companion lookups turn those codes back
 * into constants.
 */
package com.talvobex.speaking.biz.extensive.core.client

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import com.talvobex.speaking.R
import extensive.player.ipc.ExtensiveCore
import com.talvobex.speaking.biz.extensive.core.service.ExtensiveCoreState
import com.talvobex.speaking.biz.extensive.core.service.ExtensiveReviewService
import com.solvilix.base.android.BaseActivity
import com.solvilix.lib.runtime.ui.Renderable
import logging.Logger
import mvp.MvpView

class ExtensiveCoreClient(
  private val activity: MvpView,
  private val label: String,
  private val callback: (ExtensiveCoreClient, ExtensiveCoreState) -> Unit
) {

  private val connection = object : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
      Logger.logger.i("ExtensiveCoreClient", "$label: service connected")
      val remote = ExtensiveCore.ExtensiveCoreStub.asInterface(service)
      handle = ExtensiveCoreHandle(remote)
      // handle was assigned just above, so the assertion holds, and state is fetched from the
      // remote as part of this call.
      callback(this@ExtensiveCoreClient, handle!!.state)
    }

    override fun onServiceDisconnected(name: ComponentName) {
      Logger.logger.i("ExtensiveCoreClient", "$label: service disconnected")
      // With BIND_AUTO_CREATE the binding stays active, so Android may call onServiceConnected
      // again later, which rebuilds the handle and runs the callback again.
      handle = null
    }
  }

  private var handle: ExtensiveCoreHandle? = null

  /**
   * Tasks issued while no handle exists are dropped, not queued.
   */
  fun withHandle(task: (ExtensiveCoreHandle) -> Unit) {
    handle?.let(task)
  }

  /**
   * Binding starts during construction, so a client built directly rather than through attach is
   * never unbound by this class.
   */
  init {
    activity.activity.bindService(
      ExtensiveReviewService.bind(activity.activity),
      connection,
      Context.BIND_AUTO_CREATE
    )
  }

  enum class SubtitleMode(val _name: String, val code: Int) {
    ALL("ALL", 1),
    EN("EN", 2),
    CN("CN", 3),
    NONE("NONE", 4)
  }

  enum class LoopMode(val res: Int, val id: Int, val code: Int) {
    LOOP_SENTENCE(2131231345, 2131297043, 1),
    LOOP_LESSON(2131231343, 2131297041, 2),
    LOOP_NONE(2131231344, 2131297042, 3)
  }

  enum class Speed(val speed: Float, val title: CharSequence, val id: Int, val code: Int) {
    SPEED_0_5(0.5f, "0.5x", R.id.menu_speed_option_0_5, 1),
    SPEED_0_8(0.8f, "0.8x", R.id.menu_speed_option_0_8, 2),
    SPEED_1_0(1.0f, "1.0x", R.id.menu_speed_option_1_0, 3),
    SPEED_1_2(1.2f, "1.2x", R.id.menu_speed_option_1_2, 4),
    SPEED_1_8(1.8f, "1.8x", R.id.menu_speed_option_1_8, 5),
    SPEED_2_0(2.0f, "2.0x", R.id.menu_speed_option_2_0, 6)
  }

  companion object {
    fun attach(
      activity: MvpView,
      label: String,
      callback: (ExtensiveCoreClient, ExtensiveCoreState) -> Unit
    ) {
      val client = ExtensiveCoreClient(activity, label, callback)
      (activity as BaseActivity).addStateListener(Renderable.State.DESTROY) { _ ->
        client.handle = null
        activity.activity.unbindService(client.connection)
      }
    }

    /**
     * first throws NoSuchElementException for an unknown code; for example, 0 or 5 here throws,
     * while 3 gives CN.
     */
    fun subtitleModeFromCode(mode: Int): SubtitleMode {
      return SubtitleMode.values().first { it.code == mode }
    }

    fun loopModeFromCode(mode: Int): LoopMode {
      return LoopMode.values().first { it.code == mode }
    }

    fun speedFromCode(speed: Int): Speed {
      return Speed.values().first { it.code == speed }
    }

    /**
     * Kept in declaration order, from 0.5x up to 2.0x.
     */
    val speeds = Speed.values().toList()

    val loopModes = LoopMode.values().toList()
  }
}
