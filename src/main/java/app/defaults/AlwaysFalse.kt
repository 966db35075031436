package app.defaults

/** Function that always answers false. */
object AlwaysFalse : () -> Boolean {
  /**
   * Never throws and keeps no state, so the single instance can be shared freely.
   */
  override fun invoke(): Boolean = false
}
