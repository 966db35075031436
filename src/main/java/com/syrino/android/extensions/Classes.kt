/*
 * Lets Kotlin callers ask whether a class carries a given annotation type.
 */
package com.syrino.android.extensions

fun <T : Annotation> Class<*>.hasAnnotation(annotationClass: Class<T>): Boolean = isAnnotationPresent(annotationClass)
