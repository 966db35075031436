/*
 * Unchecked runtime exception, so code that throws it needs no throws clause.
 */
package com.belrozo.videobox.util;

public class ZMIllegalStateException extends java.lang.RuntimeException {
    public ZMIllegalStateException(java.lang.String a0) {
    }
    public ZMIllegalStateException() {
    }
}
