package us.zoom.androidlib.utils;

public class ZmSnackbarUtils {
}
