package us.zoom.androidlib.utils;

public class Context {
}
