package com.belrozo.annotate;

public class ContextualMenuMulti {
    public com.belrozo.annotate.ContextualMenuMulti parseFrom(byte[] a0) {
        return null;
    }
    public com.belrozo.annotate.protos.AnnotationProtos.ContentMenuBase getRect() {
        return null;
    }
    public java.lang.Object getIsGroup() {
        return null;
    }
    public int getIsMultiColor() {
        return 0;
    }
    public java.lang.Object getMultiAlignment() {
        return null;
    }
    public java.lang.Object getMultiDistribute() {
        return null;
    }
}
