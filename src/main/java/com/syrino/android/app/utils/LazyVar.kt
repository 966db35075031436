/*
 * Property delegate that returns a lazily computed value until the first assignment, after which
 * the assigned value is returned; reads and writes lock on the delegate instance.
 */
package com.syrino.android.app.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LazyVar<T>(initializer: () -> T) : ReadWriteProperty<Any?, T> {
  private val lazyInit = lazy(initializer)

  private var value : Any? = Uninitialized
  object Uninitialized

  var isSet : Boolean = false

  override fun getValue(thisRef: Any?, property: KProperty<*>): T {
    synchronized(this) {
      // Once a value is set the initializer is never consulted again, and if assignment happens
      // before the first read it never runs at all.
      return if (isSet) {
        value as T
      } else {
        lazyInit.value
      }
    }
  }

  override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
    synchronized(this) {
      this.value = value
      isSet = true
    }
  }
}
