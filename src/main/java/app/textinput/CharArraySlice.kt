package app.textinput

public class CharArraySlice(
  initBuffer: CharArray,
  @JvmField public var start: Int,
  @JvmField public var end: Int
) {

  /**
   * Full buffer size, gap included.
   */
  @JvmField public var length: Int = initBuffer.size

  @JvmField public var buffer: CharArray = initBuffer

  /** @return the number of chars held in [buffer] outside the gap from [start] to [end] */
  public fun remainingCapacity(): Int = length - (end - start)

  /**
   * Joins the text before start with the text from end on, skipping the gap. For example, buffer
   * "ab__cd" with start 2 and end 4 gives "abcd".
   */
  override fun toString(): String {
    return buildString {
      append(buffer, 0, start)
      append(buffer, end, length - end)
    }
  }

}
