package us.zoom.annotation;

public class ZmRoute {
}
