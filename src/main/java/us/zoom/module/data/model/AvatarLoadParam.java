package us.zoom.module.data.model;

public class AvatarLoadParam {
    public static class CornerParam {
    }
}
