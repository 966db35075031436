/*
 * Hands the calling thread to the cleaning loop on DebugProbesImpl's field, returning only when
 * that loop ends.
 */
package app.debug.coroutines

import kotlinx.coroutines.debug.internal.DebugProbesImpl

object WeakRefCleanerLoop : () -> Unit {
  override fun invoke() {
    val cleaner = DebugProbesImpl.j
    cleaner.runWeakRefQueueCleaningLoopUntilInterrupted()
  }
}
