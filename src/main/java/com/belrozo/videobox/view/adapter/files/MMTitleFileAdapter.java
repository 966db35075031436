/*
 * An otherwise empty class nesting an item type whose four constructors take different argument
 * sets and store none of them.
 */
package com.belrozo.videobox.view.adapter.files;

public class MMTitleFileAdapter {
    public static class Item {
        public Item(int a0, java.lang.String a1) {
        }
        public Item(int a0, java.lang.String a1, us.zoom.proguard.FileListItem a2) {
        }
        public Item(int a0, java.lang.String a1, us.zoom.proguard.FileListItem a2, boolean a3) {
        }
        public Item() {
        }
    }
}
