/*
 * A coroutine dispatcher that passes every block to the shared DefaultScheduler tagged with
 * BlockingContext, so the scheduler handles it as blocking work; dispatchYield differs only by
 * passing true as the final flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
package app.concurrent.dispatch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.scheduling.BlockingContext
import kotlinx.coroutines.scheduling.DefaultScheduler

object BlockingTaskDispatcher : CoroutineDispatcher()
{
    override fun dispatch(context: CoroutineContext, block: Runnable) = DefaultScheduler.dispatchWithContext(block, BlockingContext, false)
    @InternalCoroutinesApi
    override fun dispatchYield(context: CoroutineContext, block: Runnable) = DefaultScheduler.dispatchWithContext(block, BlockingContext, true)
}
