/*
 * showAllShareActions ignores all four of its arguments and has no effect.
 */
package com.belrozo.videobox.view.mm.contentfile;

public class ContentFileShareHelper {
    public static void showAllShareActions(java.lang.Object a0, java.lang.String a1, java.util.ArrayList<String> a2, java.util.ArrayList<String> a3) {
    }
}
