/*
 * Public-field holder for a line annotation: a bounding rectangle of four floats plus colour,
 * thickness, head types at both ends, dash style and line type.
 */
package com.belrozo.annotate.event;

public class LineEvent {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public int lineColor;
    public int lineThickness;
    public int startLineHeadType;
    public int endLineHeadType;
    public int dashStyle;
    public int lineType;
    public LineEvent(float a0, float a1, float a2, float a3, int a4, int a5, int a6, int a7, int a8, int a9) {
    }
    public LineEvent() {
    }
}
