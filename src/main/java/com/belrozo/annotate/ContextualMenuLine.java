package com.belrozo.annotate;

public class ContextualMenuLine {
    public com.belrozo.annotate.ContextualMenuLine parseFrom(byte[] a0) {
        return null;
    }
    public com.belrozo.annotate.protos.AnnotationProtos.ContentMenuBase getRect() {
        return null;
    }
    public java.lang.Object getLineThickness() {
        return null;
    }
    public int getStartLineHeadType() {
        return 0;
    }
    public int getEndLineHeadType() {
        return 0;
    }
    public java.lang.Object getDashStyle() {
        return null;
    }
    public int getLineType() {
        return 0;
    }
}
