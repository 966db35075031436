/*
 * Passes a function descriptor only if its second value parameter can accept a KProperty<*>. It
 * builds the star-projected KProperty type from the parameter's module and tests it as a subtype
 * of the parameter's type with nullability removed.
 */
package app.talvovia

import kotlin.reflect.jvm.internal.impl.builtins.ReflectionTypes
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.module
import kotlin.reflect.jvm.internal.impl.types.typeUtil.isSubtypeOf
import kotlin.reflect.jvm.internal.impl.types.typeUtil.makeNotNullable
import kotlin.reflect.jvm.internal.impl.util.Check

object KPropertyParameterCheck : Check {
    override fun check(functionDescriptor: FunctionDescriptor): Boolean {
        // Index 1 requires at least two value parameters; with fewer, this throws
        // IndexOutOfBoundsException.
        val secondParameter = functionDescriptor.valueParameters[1]
        // If the KProperty type cannot be built, the check fails.
        val kPropertyType = ReflectionTypes.createKPropertyStarType(secondParameter.module) ?: return false
        return kPropertyType.isSubtypeOf(secondParameter.type.makeNotNullable())
    }

    override val description: String
        get() = "second parameter must be of type KProperty<*> or its supertype"
}
