/*
 * Broadcasts messages to all current subscribers through one shared flow; the scope-taking send
 * launches the suspending send through MessageSender.
 */
package com.syrino.android.app.messages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

abstract class BaseMessageBus<M : Message> : Message.Bus<M> {
  /**
   * Default settings keep no replay or buffer, so emit waits for every subscriber, and messages
   * sent with no subscriber are dropped.
   */
  private val mutableFlow = MutableSharedFlow<M>()

  private val sharedFlow = mutableFlow.asSharedFlow()

  override suspend fun send(message: M) {
    mutableFlow.emit(message)
  }

  final override fun send(
    message: M,
    scope: CoroutineScope,
  ) {
    MessageSender.send(
      bus = this,
      message = message,
      scope = scope,
    )
  }

  override fun subscribe(): Flow<M> {
    return sharedFlow
  }

}
