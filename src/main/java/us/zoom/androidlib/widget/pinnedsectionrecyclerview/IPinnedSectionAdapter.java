/*
 * An interface with no members, usable only as a marker type.
 */
package us.zoom.androidlib.widget.pinnedsectionrecyclerview;

public interface IPinnedSectionAdapter {
}
