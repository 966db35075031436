/*
 * Three static boolean setters whose bodies are empty, so no flag is stored.
 */
package com.belrozo.videobox.conference.helper;

public class ConfHelper {
    public static void setStartingConfActivity(boolean a0) {
    }
    public static void setRecreating(boolean a0) {
    }
    public static void setRestoringFromPip(boolean a0) {
    }
}
