package us.zoom.androidlib.data;

public class IUIElement {
}
