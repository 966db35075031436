package com.belrozo.videobox.confapp.meeting.scene;

/**
 * Video render unit for one attendee, able to subscribe to the video, the avatar, or both.
 */
public interface IZmVideoRenderUnit extends IZmUserSubscribingRenderUnit {

    /**
     * Set whether this render unit shows the main video.
     */
    void setMainVideo(boolean isMainVideo);

    /**
     * Is set as MainVideo.
     *
     * @see #setMainVideo(boolean)
     */
    boolean isMainVideo();

    /**
     * Whether the video of the bound attendee is subscribed.
     */
    boolean isSubscribeVideo();

    /**
     * Whether the avatar of the bound attendee is subscribed.
     */
    boolean isSubscribeAvatar();
}
