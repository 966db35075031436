/*
 * Encodes column layout styles as Int constants and turns each one into per-column weights for a
 * row of two or three columns. A caller passes the same style to getLeftWeight, getCenterWeight
 * and getRightWeight and uses the three results together. The annotation only lets lint check
 * arguments at compile time, since SOURCE retention leaves nothing of it at runtime.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    ColumnWidth.EQUAL_2_COLUMNS,
    ColumnWidth.EQUAL_2_COLUMNS_LEFT_CENTER,
    ColumnWidth.LEFT_FULL,
    ColumnWidth.LEFT_ALL,
    ColumnWidth.RIGHT_FULL,
    ColumnWidth.L_75_R_25,
    ColumnWidth.L_65_R_35,
    ColumnWidth.L_25_R_75,
    ColumnWidth.EQUAL_3_COLUMNS,
    ColumnWidth.LEFT_COLUMN_FULL,
    ColumnWidth.CENTER_COLUMN_FULL,
    ColumnWidth.RIGHT_COLUMN_FULL,
)
annotation class ColumnWidth
{
    companion object
    {
        // Values are grouped by hundreds: 0 to 4 are two-column splits, the 100s favour the left,
        // 200 favours the right and the 300s have three columns.
        const val EQUAL_2_COLUMNS = 0
        const val EQUAL_2_COLUMNS_LEFT_CENTER = 1
        const val LEFT_FULL = 2
        const val LEFT_ALL = 3
        const val RIGHT_FULL = 4
        const val L_75_R_25 = 100
        const val L_65_R_35 = 101
        const val L_25_R_75 = 200
        const val EQUAL_3_COLUMNS = 300
        const val LEFT_COLUMN_FULL = 310
        const val CENTER_COLUMN_FULL = 311
        const val RIGHT_COLUMN_FULL = 312

        // Example: L_75_R_25 gives left 75, center 0 through the else branch and right 25. An
        // unknown value falls back to 50, 0 and 50, the same as EQUAL_2_COLUMNS.
        fun getLeftWeight(@ColumnWidth columnWidth: Int): Int =
            when (columnWidth)
            {
                EQUAL_2_COLUMNS -> 50
                EQUAL_2_COLUMNS_LEFT_CENTER -> 50
                LEFT_ALL -> 100
                LEFT_FULL -> 100
                RIGHT_FULL -> -2 //to fill the empty space
                L_75_R_25 -> 75
                L_65_R_35 -> 65
                L_25_R_75 -> 25
                EQUAL_3_COLUMNS -> 33
                LEFT_COLUMN_FULL -> 100

                CENTER_COLUMN_FULL,
                RIGHT_COLUMN_FULL -> -2 //to fill the empty space

                else -> 50
            }

        fun getCenterWeight(@ColumnWidth columnWidth: Int): Int =
            when (columnWidth)
            {
                EQUAL_2_COLUMNS_LEFT_CENTER -> 50
                EQUAL_3_COLUMNS -> 33
                CENTER_COLUMN_FULL -> 100

                LEFT_COLUMN_FULL,
                RIGHT_COLUMN_FULL -> -2 //to fill the empty space

                else -> 0
            }

        // LEFT_ALL and LEFT_FULL share left weight 100 and differ only here: 0 for LEFT_ALL and -2
        // for LEFT_FULL.
        fun getRightWeight(@ColumnWidth columnWidth: Int): Int =
            when (columnWidth)
            {
                EQUAL_2_COLUMNS -> 50
                EQUAL_2_COLUMNS_LEFT_CENTER -> -2 //to fill the empty space
                LEFT_ALL -> 0
                LEFT_FULL -> -2 //to fill the empty space
                RIGHT_FULL -> 100
                L_75_R_25 -> 25
                L_65_R_35 -> 35
                L_25_R_75 -> 75
                EQUAL_3_COLUMNS -> 33
                RIGHT_COLUMN_FULL -> 100

                LEFT_COLUMN_FULL,
                CENTER_COLUMN_FULL -> -2 //to fill the empty space

                else -> 50
            }
    }
}
