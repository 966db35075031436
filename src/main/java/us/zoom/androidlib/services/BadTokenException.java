package us.zoom.androidlib.services;

public class BadTokenException extends java.lang.RuntimeException {
}
