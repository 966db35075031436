// Stand-in for the native meeting engine type AnnoWindowInfo: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.annotate;

public class AnnoWindowInfo {
    public int offsetX;
    public int offsetY;
    public int zoomFactor;
}
