/*
 * Keeps weak references to items, so holding them here does not stop garbage collection, and the
 * mutating methods lock on the list. getValidAndPrune hands back strong references to the live
 * items and drops cleared references, while size still counts cleared ones until they are pruned.
 */
package com.syrino.android.models.utils

import androidx.compose.runtime.internal.StabilityInferred
import java.lang.ref.WeakReference

@StabilityInferred(parameters = 0)
class WeakList<T>
{
   private val references = ArrayList<WeakReference<T>>()

   @Synchronized
   fun add(item: T) {
      references.add(WeakReference(item))
   }

   @Synchronized
   fun clear() {
      references.clear()
   }

   @Synchronized
   fun getValidAndPrune(): List<T> {
      val `val` = ArrayList<T>()
      `val`.addAll(references.mapNotNull { it.get() })
      prune()
      return `val`
   }

   @Synchronized
   fun prune() {
      references.removeAll { it.get() == null }
   }

   @Synchronized
   fun remove(item: T) {
      references.removeAll { it.get() == item }
   }

   val size: Int
      get() = references.size

   val isEmpty: Boolean
      get() = references.isEmpty()
}
