/*
 * Lists image fit modes, with EMPTY as the first entry.
 */
package com.syrino.android.data.constants

enum class ImageFitType
{
    EMPTY,
    FIT_CLAMP,
    FIT_CLIP,
    FIT_CROP,
    FIT_FACEAREA,
    FIT_FILL,
    FIT_MAX,
    FIT_MIN,
    FIT_SCALE
}
