// Stand-in for the native meeting engine type ZMSortUtil: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp.mm;

public class ZMSortUtil {
    public static java.util.List<String> sortContactSearchResult(java.util.ArrayList<String> a0) {
        return new java.util.ArrayList<>();
    }
}
