/*
 * Lets Gson create an MNQuadConsumer for any type arguments by returning
 * DefaultQuadConsumers.INSTANCE, whatever type it asks for.
 */
package com.syrino.android.app.callbacks

import androidx.compose.runtime.internal.StabilityInferred
import app.dispatch6.DefaultQuadConsumers
import com.google.gson.InstanceCreator
import java.lang.reflect.Type

@StabilityInferred(parameters = 0)
class MNQuadConsumerInstanceCreator : InstanceCreator<MNQuadConsumer<*, *, *, *>>
{
    override fun createInstance(type: Type?): MNQuadConsumer<*, *, *, *> = DefaultQuadConsumers.INSTANCE
}
