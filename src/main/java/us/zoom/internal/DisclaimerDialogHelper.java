package us.zoom.internal;

public class DisclaimerDialogHelper {
}
