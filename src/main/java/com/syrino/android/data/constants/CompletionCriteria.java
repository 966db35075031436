/*
 * Source-retention annotation holding four string constants that name completion criteria.
 */
package com.syrino.android.data.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CompletionCriteria
{
    String VISITED = "visited";
    String VIDEO = "video";
    String BUTTON = "button";
    String NONE = "none";
}
