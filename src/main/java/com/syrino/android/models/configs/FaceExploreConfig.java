/*
 * Tables of two-int rows, picked by a count. getInitialPositions and getDetailPositions use a
 * switch to pick a shared static table, while the two featured-member methods build a new array on
 * every call. Each initialPositionsN table has N rows and each detailPositionsN table has N-1
 * rows, and the featured pair follows the same pattern with 11 and 10 rows. Every value lies
 * between 0 and 100.
 */
package com.syrino.android.models.configs;

public class FaceExploreConfig {

    /**
     * Tables named initialPositionsN hold exactly N rows. The fields are public and not final, so
     * reassigning or editing one changes what getInitialPositions returns for that count.
     */
    public static int[][] initialPositions6 = {
            {10, 30},
            {50, 15},
            {90, 30},
            {10, 55},
            {50, 70},
            {90, 55}
    };

    public static int[][] initialPositions7 = {
            {10, 30},
            {50, 20},
            {90, 30},
            {10, 55},
            {50, 45},
            {90, 55},
            {50, 70}
    };

    public static int[][] initialPositions8 = {
            {5, 15},
            {50, 31},
            {95, 15},
            {10, 45},
            {50, 61},
            {90, 45},
            {5, 75},
            {95, 75}
    };

    public static int[][] initialPositions9 = {
            {5, 20},
            {50, 20},
            {95, 20},
            {5, 45},
            {50, 45},
            {95, 45},
            {5, 70},
            {50, 70},
            {95, 70}
    };

    public static int[][] initialPositions10 = {
            {5, 20},
            {50, 10},
            {95, 20},
            {10, 45},
            {50, 33},
            {90, 45},
            {5, 70},
            {50, 56},
            {95, 70},
            {50, 79}
    };

    public static int[][] initialPositions11 = {
            {5, 15},
            {50, 25},
            {95, 15},
            {10, 38},
            {50, 50},
            {90, 38},
            {10, 61},
            {50, 75},
            {90, 61},
            {5, 84},
            {95, 84}
    };

    public static int[][] initialPositions14 = {
            {5, 5},
            {50, 20},
            {95, 5},
            {10, 25},
            {50, 40},
            {90, 25},
            {5, 45},
            {50, 60},
            {95, 45},
            {10, 65},
            {50, 80},
            {90, 65},
            {5, 85},
            {95, 85}
    };



    /**
     * Tables named detailPositionsN hold N-1 rows, e.g. detailPositions6 has 5 rows and
     * detailPositions14 has 13.
     */
    public static int[][] detailPositions6 = {
            {0, 33},
            {100, 33},
            {0, 73},
            {100, 73},
            {50, 100}
    };

    public static int[][] detailPositions7 = {
            {0, 10},
            {100, 10},
            {0, 50},
            {100, 50},
            {0, 90},
            {100, 90}
    };

    public static int[][] detailPositions8 = {
            {0, 0},
            {100, 0},
            {0, 37},
            {100, 37},
            {0, 74},
            {100, 74},
            {50, 100}
    };

    public static int[][] detailPositions9 = {
            {0, 0},
            {100, 0},
            {0, 33},
            {100, 33},
            {0, 66},
            {100, 66},
            {0, 100},
            {100, 100}
    };

    public static int[][] detailPositions10 = {
            {0, 0},
            {100, 0},
            {0, 33},
            {100, 33},
            {0, 66},
            {100, 66},
            {0, 100},
            {50, 100},
            {100, 100}
    };

    public static int[][] detailPositions11 = {
            {0, 0},
            {50, 0},
            {100, 0},
            {0, 33},
            {100, 33},
            {0, 66},
            {100, 66},
            {0, 100},
            {50, 100},
            {100, 100}
    };

    public static int[][] detailPositions14 = {
            {0, 0},
            {50, 0},
            {100, 0},
            {0, 21},
            {100, 21},
            {0, 42},
            {100, 42},
            {0, 63},
            {100, 63},
            {0, 84},
            {100, 84},
            {30, 100},
            {70, 100},
    };

    /**
     * Returns the shared static array itself, not a copy, so writes into it persist for later
     * callers. A count without its own table, such as 12 or 0, falls through to detailPositions6
     * with its 5 rows.
     */
    public static int[][] getDetailPositions(int size) {
        switch (size) {
            case 6:
                return detailPositions6;
            case 7:
                return detailPositions7;
            case 8:
                return detailPositions8;
            case 9:
                return detailPositions9;
            case 10:
                return detailPositions10;
            case 11:
                return detailPositions11;
            case 14:
                return detailPositions14;
            default:
                return detailPositions6;
        }
    }

    /**
     * Same lookup for the initial tables, but an unknown count falls back to initialPositions11,
     * so a count of 12 yields 11 rows. Only the counts 6 to 11 and 14 have their own tables.
     */
    public static int[][] getInitialPositions(int size) {
        switch (size) {
            case 6:
                return initialPositions6;
            case 7:
                return initialPositions7;
            case 8:
                return initialPositions8;
            case 9:
                return initialPositions9;
            case 10:
                return initialPositions10;
            case 11:
                return initialPositions11;
            case 14:
                return initialPositions14;
            default:
                return initialPositions11;
        }
    }

    /**
     * Builds a new 10-row array on each call, so a caller may modify it without touching the
     * shared tables. It has one row fewer than getFeaturedMemberInitPositions.
     */
    public static int[][] getFeaturedMemberDetailPositions() {
        return new int[][]{
                {0, 0},
                {100, 0},
                {0, 26},
                {100, 26},
                {0, 54},
                {100, 54},
                {0, 80},
                {100, 80},
                {20, 100},
                {80, 100}
        };
    }

    /**
     * Builds a fresh 11-row array on each call. Its first column matches initialPositions11, and
     * every second value is 5 lower, e.g. {5, 10} against {5, 15}.
     */
    public static int[][] getFeaturedMemberInitPositions() {
        return new int[][]{
                {5, 10},
                {50, 20},
                {95, 10},
                {10, 33},
                {50, 45},
                {90, 33},
                {10, 56},
                {50, 70},
                {90, 56},
                {5, 79},
                {95, 79}
        };
    }
}
