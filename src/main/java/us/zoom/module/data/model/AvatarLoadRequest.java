package us.zoom.module.data.model;

public class AvatarLoadRequest {
    public static class CornerParam {
    }
}
