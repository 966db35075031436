/*
 * Rounds the Euclidean distance between two points, so (0,0) to (3,4) gives 5.
 */
package app.geometry

import app.math.MathUtils

fun pixelsDistanceBetweenPoints(x1: Float, y1: Float, x2: Float, y2: Float): Int =
    MathUtils.roundToInt(Math.hypot(x2.toDouble() - x1, y2.toDouble() - y1))
