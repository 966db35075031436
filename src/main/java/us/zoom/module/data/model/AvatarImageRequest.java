package us.zoom.module.data.model;

public class AvatarImageRequest {
    public static class CornerParam {
    }
}
