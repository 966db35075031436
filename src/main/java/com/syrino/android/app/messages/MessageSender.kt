/*
 * Lets non-suspending callers send by launching the bus's suspending send in the given scope.
 */
package com.syrino.android.app.messages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal object MessageSender {
  fun <M : Message> send(
    bus: Message.Bus<M>,
    message: M,
    scope: CoroutineScope,
  ) {
    scope.launch {
      bus.send(message = message)
    }
  }
}
