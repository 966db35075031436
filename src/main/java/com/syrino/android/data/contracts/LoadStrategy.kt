package com.syrino.android.data.contracts

import androidx.annotation.IntDef
import com.syrino.android.data.constants.InfiniteLoadStrategy

/**
 * Marks an Int as one of the InfiniteLoadStrategy flags: which directions a pageable model loads
 * more items in.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(InfiniteLoadStrategy.NONE, InfiniteLoadStrategy.BACKWARD, InfiniteLoadStrategy.FORWARD, InfiniteLoadStrategy.BOTH)
annotation class LoadStrategy
