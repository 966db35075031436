package us.zoom.module.api.bo;

public class T {
}
