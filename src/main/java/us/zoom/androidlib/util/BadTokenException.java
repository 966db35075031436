package us.zoom.androidlib.util;

public class BadTokenException extends java.lang.RuntimeException {
}
