/*
 * Two layer constants: feedback at ordinal zero and content at one.
 */
package com.belrozo.annotate.enums;

public enum AnnoLayerType {
    ANNO_LAYER_TYPE_FEEDBACK,
    ANNO_LAYER_TYPE_CONTENT;
}
