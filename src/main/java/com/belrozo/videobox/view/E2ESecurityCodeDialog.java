/*
 * Static show takes a fragment manager and has an empty body.
 */
package com.belrozo.videobox.view;

public class E2ESecurityCodeDialog {
    public static void show(androidx.fragment.app.FragmentManager a0) {
    }
}
