/*
 * Defines the bus contract: suspending or scope-launched sending, plus a flow for receiving
 * messages.
 */
package com.syrino.android.app.messages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/*
Message Bus System
* */
interface Message {
  interface Bus<M : Message> {
    suspend fun send(message: M)
    fun send(message: M, scope: CoroutineScope)

    fun subscribe(): Flow<M>
  }
}
