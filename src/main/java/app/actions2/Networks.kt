/*
 * Exposes the Network companion functions as JVM static methods, so Java code can call them
 * without going through the companion. Every method forwards its arguments and its result
 * unchanged. The three alias functions at the end reach the same companion calls under distinct
 * names.
 */
package app.actions2

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.space.NetworkData

/** Static entry points for the [Network] companion functions. */
object Networks {
  @JvmStatic
  fun current(): Network {
    return Network.current()
  }

  @JvmStatic
  fun from(response: NetworkData): Network {
    return Network.from(response)
  }

  @JvmStatic
  fun hasCurrent(): Boolean {
    return Network.hasCurrent()
  }

  @JvmStatic
  fun hasIntermediate(): Boolean {
    return Network.hasIntermediate()
  }

  @JvmStatic
  fun intermediate(): Network {
    return Network.intermediate()
  }

  /**
   * This Boolean overload only forwards fallback, and Network.intermediate decides what the flag
   * changes.
   */
  @JvmStatic
  fun intermediate(fallback: Boolean): Network {
    return Network.intermediate(fallback)
  }

  /**
   * isCurrent has a Long-id overload and a Network overload, and isCurrentId gives the id form a
   * name of its own.
   */
  @JvmStatic
  fun isCurrent(id: Long): Boolean {
    return Network.isCurrent(id)
  }

  @JvmStatic
  fun isCurrent(nw: Network): Boolean {
    return Network.isCurrent(nw)
  }

  /** Same as intermediate(fallback). */
  @JvmStatic
  fun getIntermediateFor(fallback: Boolean): Network = Network.intermediate(fallback)

  /** Same as intermediate(). */
  @JvmStatic
  fun getIntermediate(): Network = Network.intermediate()

  /** Same as isCurrent(id). */
  @JvmStatic
  fun isCurrentId(id: Long): Boolean = Network.isCurrent(id)
}
