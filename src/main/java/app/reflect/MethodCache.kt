/*
 * defaultMethods is a fixed instance holding three null methods, while lazyMethods starts as null
 * and can be replaced.
 */
package app.reflect

import java.lang.reflect.Method

/** Holds cached reflective [Method] lookups. */

object MethodCache {
    @JvmField
    val defaultMethods = CachedMethods(null, null, null)
    @JvmField
    var lazyMethods: CachedMethods? = null
    class CachedMethods(
        @JvmField val primaryMethod: Method?,
        @JvmField val secondaryMethod: Method?,
        @JvmField val tertiaryMethod: Method?
    )


}
