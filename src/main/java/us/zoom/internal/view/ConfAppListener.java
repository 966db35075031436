package us.zoom.internal.view;

public class ConfAppListener {
}
