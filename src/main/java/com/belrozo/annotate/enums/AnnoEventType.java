/*
 * Holds a single annotation event constant, whose ordinal is zero.
 */
package com.belrozo.annotate.enums;

public enum AnnoEventType {
    ANNO_EVENT_EXPORT_START
}
