package com.talvobex.speaking.biz.extensive.core.client

import com.talvobex.speaking.biz.extensive.core.ExtensiveCore
import com.talvobex.speaking.biz.extensive.core.service.ExtensiveCoreState
import playback.ClientListener
import playback.PlayerController

/**
 * state is fetched from impl on every read, not cached; listeners starts empty.
 */
class ExtensiveCoreHandle(val impl: ExtensiveCore) {
  val controller: PlayerController = PlayerController(impl.player)

  val listeners: MutableList<ClientListener> = mutableListOf()

  val state: ExtensiveCoreState
      get() = impl.state
}
