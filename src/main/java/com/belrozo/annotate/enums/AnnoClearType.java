/*
 * Lists three clear scopes as constants, in ordinal order zero to two.
 */
package com.belrozo.annotate.enums;

public enum AnnoClearType {
    ANNO_CLEAR_MY,
    ANNO_CLEAR_ALL,
    ANNO_CLEAR_OTHERS;
}
