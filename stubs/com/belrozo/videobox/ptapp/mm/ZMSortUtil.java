// Stand-in for the native meeting engine type ZMSortUtil: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.mm;

public class ZMSortUtil {
    public static java.util.List<String> sortContactSearchResult(java.util.ArrayList<String> a0) {
        return new java.util.ArrayList<>();
    }
}
