/*
 * Sequence-builder body that yields a coroutine's stack trace elements through
 * DebugCoroutineInfoImpl's yieldFrames extension.
 */
package app.debug.coroutines

import kotlin.sequences.SequenceScope
import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl
import kotlinx.coroutines.debug.internal.StackTraceFrame

class YieldFramesSequence(val impl: DebugCoroutineInfoImpl, val frame: StackTraceFrame) : suspend (SequenceScope<StackTraceElement>) -> Unit {
  override suspend fun invoke(scope: SequenceScope<StackTraceElement>) {
    // Starts from the stored frame's caller, so the stored frame itself is not yielded.
    val frame = this.frame.callerFrame
    with(this.impl) { scope.yieldFrames(frame) }
  }
}
