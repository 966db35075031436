/*
 * Empty renderer unit type with no fields or methods of its own.
 */
package com.belrozo.videobox.sdk;

public class AbsRendererUnit {
}
