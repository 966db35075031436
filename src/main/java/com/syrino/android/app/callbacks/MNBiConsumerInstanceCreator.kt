/*
 * Lets Gson create an MNBiConsumer for any type arguments by handing back the shared
 * BiConsumerHandler.NOOP, whatever type is requested.
 */
package com.syrino.android.app.callbacks

import androidx.compose.runtime.internal.StabilityInferred
import app.dispatch6.BiConsumerHandler
import com.google.gson.InstanceCreator
import java.lang.reflect.Type

@StabilityInferred(parameters = 0)
class MNBiConsumerInstanceCreator : InstanceCreator<MNBiConsumer<*, *>>
{
    override fun createInstance(type: Type?): MNBiConsumer<*, *> = BiConsumerHandler.NOOP
}
