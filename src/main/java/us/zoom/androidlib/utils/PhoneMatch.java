package us.zoom.androidlib.utils;

public class PhoneMatch {
}
