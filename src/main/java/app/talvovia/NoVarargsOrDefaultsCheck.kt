/*
 * Passes a function descriptor only when none of its value parameters is a vararg or has a default
 * value, whether declared or inherited; a function with no parameters passes.
 */
package app.talvovia

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.declaresOrInheritsDefaultValue
import kotlin.reflect.jvm.internal.impl.util.Check

object NoVarargsOrDefaultsCheck : Check {
    override fun check(functionDescriptor: FunctionDescriptor): Boolean {
        val parameters = functionDescriptor.valueParameters
        return parameters.none { it.declaresOrInheritsDefaultValue() || it.varargElementType != null }
    }

    override val description: String
        get() = "should not have varargs or parameters with default values"
}
