package com.belrozo.videobox.confapp.meeting.scene;

/**
 * Render unit bound to one meeting user in a given conference instance.
 */
public interface IZmUserSubscribingRenderUnit extends IZmRenderUnit {


    /**
     * Start running this render unit.
     * <p>This will cause the render unit start subscribing the specific user.</p>
     *
     * @param confInstType The instType in which the target render unit is located
     * @param userId       the id of the specific user we want to subscribe to.
     * @return <code>true</code> if succeed, otherwise <code>false</code>.
     */
    boolean startRunning(int confInstType, long userId);

    /**
     * get the user id of this render unit.
     *
     * @return The id of the user we subscribe to.
     */
    long getUserId();
}
