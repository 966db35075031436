/*
 * Supplies Gson with an MNAction when it must build one, always returning DefaultActions(0) and
 * ignoring the requested type.
 */
package com.syrino.android.app.callbacks

import androidx.compose.runtime.internal.StabilityInferred
import app.dispatch6.DefaultActions
import com.google.gson.InstanceCreator
import java.lang.reflect.Type

@StabilityInferred(parameters = 0)
class MNActionInstanceCreator : InstanceCreator<MNAction>
{
    override fun createInstance(type: Type?): MNAction = DefaultActions(0)
}
