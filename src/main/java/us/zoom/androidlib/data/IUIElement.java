package us.zoom.androidlib.data;

/**
 * A screen (activity or fragment) that queued event actions run against.
 */
public interface IUIElement {
}
