/*
 * Class with no fields or methods beyond the default constructor.
 */
package us.zoom.androidlib.app;

public class ZMLocalFileListAdapter {
}
