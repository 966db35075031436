/*
 * Holds one constant, ACTION_START, with the value 1.
 */
package com.belrozo.videobox;

public class PTService {
    public static final int ACTION_START = 1;
}
