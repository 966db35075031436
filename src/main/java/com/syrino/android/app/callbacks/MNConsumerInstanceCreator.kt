/*
 * Lets Gson create an MNConsumer for any type argument by returning the shared
 * ConsumerHandler.IDENTITY, ignoring the requested type.
 */
package com.syrino.android.app.callbacks

import androidx.compose.runtime.internal.StabilityInferred
import app.dispatch6.ConsumerHandler
import com.google.gson.InstanceCreator
import java.lang.reflect.Type

@StabilityInferred(parameters = 0)
class MNConsumerInstanceCreator : InstanceCreator<MNConsumer<*>>
{
    override fun createInstance(type: Type?): MNConsumer<*> = ConsumerHandler.IDENTITY
}
