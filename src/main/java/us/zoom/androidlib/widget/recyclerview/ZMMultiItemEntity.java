/*
 * An interface for items that report an int item type.
 */
package us.zoom.androidlib.widget.recyclerview;

public interface ZMMultiItemEntity {
    int getItemType();
}
