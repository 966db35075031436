/*
 * Holds one static mutable boolean flag, false until assigned.
 */
package com.belrozo.videobox.util;

public class GlobalFlags {
    public static boolean enabled = false;
}
