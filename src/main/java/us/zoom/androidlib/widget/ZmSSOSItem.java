/*
 * Holds two string resource ids, a name and a value, set at construction and exposed only through
 * getters.
 */
package us.zoom.androidlib.widget;

import androidx.annotation.StringRes;

public class ZmSSOSItem {

    @StringRes
    private int itemName;
    @StringRes
    private int itemValue;

    public ZmSSOSItem(int itemName, int itemValue) {
        this.itemName = itemName;
        this.itemValue = itemValue;
    }

    public int getItemName() {
        return itemName;
    }

    public int getItemValue() {
        return itemValue;
    }
}
