/*
 * Wraps one connected ExtensiveCore proxy: it builds a single PlayerController over the remote
 * player and reads state from the remote on every access.
 */
package com.talvobex.speaking.biz.extensive.core.client

import extensive.player.ipc.ExtensiveCore
import com.talvobex.speaking.biz.extensive.core.service.ExtensiveCoreState
import playback.PlayerController
import playback.PlaybackListener

class ExtensiveCoreHandle(val impl: ExtensiveCore) {
  val controller: PlayerController = PlayerController(impl.player)

  val listeners: MutableList<PlaybackListener> = mutableListOf()

  val state: ExtensiveCoreState
      get() = impl.state
}
