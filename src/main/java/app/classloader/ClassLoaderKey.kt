/*
 * Map key for a class loader that holds it only weakly, so the key alone does not keep the loader
 * from being collected.
 */
package app.classloader

import java.lang.ref.WeakReference

class ClassLoaderKey(
  classLoader: ClassLoader
) {
  val classLoaderRef: WeakReference<ClassLoader> = WeakReference(classLoader)

  /**
   * Computed once while the loader is still strongly reachable, so hashCode stays the same after
   * the loader is collected.
   */
  val classLoaderHash: Int = System.identityHashCode(classLoader)

  override fun equals(other: Any?): Boolean {
    // Equal only when both keys currently refer to the identical loader object.
    return if (other !is ClassLoaderKey)
      false
    else
      classLoaderRef.get() === other.classLoaderRef.get()
  }

  override fun hashCode(): Int {
    return classLoaderHash
  }

  override fun toString(): String {
    return classLoaderRef.get()?.toString() ?: "<null>"
  }
}
