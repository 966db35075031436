/*
 * Lets Gson create an MNTriConsumer for any type arguments by returning
 * DefaultTriConsumers.INSTANCE, ignoring the requested type.
 */
package com.syrino.android.app.callbacks

import androidx.compose.runtime.internal.StabilityInferred
import app.dispatch6.DefaultTriConsumers
import com.google.gson.InstanceCreator
import java.lang.reflect.Type

@StabilityInferred(parameters = 0)
class MNTriConsumerInstanceCreator : InstanceCreator<MNTriConsumer<*, *, *>>
{
    override fun createInstance(type: Type?): MNTriConsumer<*, *, *> = DefaultTriConsumers.INSTANCE
}
