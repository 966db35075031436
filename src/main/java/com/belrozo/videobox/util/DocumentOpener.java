/*
 * Image and file helpers that answer with fixed values: copyCompressedImage gives an empty path,
 * the three checks give false, getPicturesDir gives null and getMimeType gives 0.
 */
package com.belrozo.videobox.util;

public class DocumentOpener {
    public static java.lang.String copyCompressedImage(java.lang.String a0, java.lang.String a1, int a2, int a3) {
        return "";
    }
    public static boolean isValidImageFile(java.lang.String a0) {
        return false;
    }
    public static boolean isFileExists(java.lang.String a0) {
        return false;
    }
    public static java.io.File getPicturesDir() {
        return null;
    }
    public static int getMimeType(java.lang.String a0) {
        return 0;
    }
    public static boolean fileExists(java.lang.String a0) {
        return false;
    }
}
