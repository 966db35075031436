/*
 * An immutable holder of four int values, named left, top, right and bottom, set once in the
 * constructor.
 */
package app.mp4;

public final class QuadInts {
  public final int left;
  public final int top;
  public final int right;
  public final int bottom;

  public QuadInts(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }
}
