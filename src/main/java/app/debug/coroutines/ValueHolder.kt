/*
 * Wraps one nullable value; @JvmField exposes it as a plain field.
 */
package app.debug.coroutines

class ValueHolder(@JvmField val value: Any?)
