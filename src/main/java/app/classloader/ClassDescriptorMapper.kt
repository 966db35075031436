/*
 * Function object that turns a Class into the descriptor string returned by Kotlin reflection's
 * getDesc.
 */
package app.classloader

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt

object ClassDescriptorMapper : (Class<*>) -> String {
  override fun invoke(it: Class<*>): String {
    return ReflectClassUtilKt.getDesc(it)
  }
}
