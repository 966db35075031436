/*
 * A marker interface that declares no methods.
 */
package us.zoom.androidlib.widget;

public interface IZMMenuItem {
}
