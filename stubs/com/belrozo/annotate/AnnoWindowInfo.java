// Stand-in for the native meeting engine type AnnoWindowInfo: plain Java, state kept in memory.
package com.belrozo.annotate;

public class AnnoWindowInfo {
    public int offsetX;
    public int offsetY;
    public int zoomFactor;
}
