/*
 * Public-field holder for a shape annotation: a bounding rectangle, a 32-bit colour, a
 * transparency value and the shape type.
 */
package com.belrozo.annotate.event;

public class ShapeEvent {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public int color32;
    public int transparency;
    public int annoShapeType;
    public ShapeEvent(float a0, float a1, float a2, float a3, int a4, int a5, int a6) {
    }
    public ShapeEvent() {
    }
}
