package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.proguard.RenderOperation;

/**
 * A render unit fills one area of a ZmAbsRenderView and takes the per-attendee updates declared by
 * the message consumer it extends.
 */
public interface IZmRenderUnit extends IZmRenderUnitMessageConsumer {

    /**
     * Add this render unit to a render view.
     * @param view The render view this render unit is added to.
     * @param renderUnitArea The area of the render view that will be filled by the render unit.
     * @param viewGroupIndex The index of the render view.
     * @return <code>true</code> if succeed, otherwise <code>false</code>.
     */
    boolean init(@NonNull ZmAbsRenderView view, @NonNull ZmRenderUnitArea renderUnitArea, int viewGroupIndex);

    /**
     * Add this render unit to a render view.
     * @param view The render view this render unit is added to.
     * @param renderUnitArea The area of the render view that will be filled by the render unit.
     * @return <code>true</code> if succeed, otherwise <code>false</code>.
     */
    boolean init(@NonNull ZmAbsRenderView view,
                 @NonNull ZmRenderUnitArea renderUnitArea,
                 int scaleWidth, int scaleHeight, int offsetWidth, int offsetHeight);

    /**
     * Get the group index (i.e. viewGroupIndex) of this render unit.
     */
    int getGroupIndex();

    /**
     * Update the render information with the given area.
     */
    void updateRenderInfo(@NonNull ZmRenderUnitArea renderUnitArea);

    /**
     * Get the time point this render unit is initialized.
     */
    long getInitTime();

    /**
     * Notifies that the size of the associated surface changed.
     */
    void associatedSurfaceSizeChanged(int width, int height);

    /**
     * Stop this render unit.
     */
    boolean stopRunning(boolean removeRenderUnitFromFieldView);

    /**
     * Set whether the cover is cancelled.
     */
    void setCancelCover(boolean clearOnFirstFrame);

    /**
     * Set the background color of the render unit.
     */
    void setBackgroundColor(int color);

    /**
     * Change the aspect mode of the render info.
     * @param aspectMode new aspect mode
     */
    boolean setAspectMode(int aspectMode);

    /**
     * Add an image to the render information.
     */
    long addRenderImage(@Nullable Bitmap bmp, @Nullable Rect drawFrame, int anchorPos);

    /**
     * Remove an image from the render information.
     *
     * @param numOfImage the index of the image.
     */
    boolean removeRenderImage(int numOfImage);

    /**
     * Update an image of the render information.
     *
     * @param numOfImage the index of the previous image.
     */
    long updateRenderImage(int numOfImage, @Nullable Rect drawFrame);

    /**
     * Get the cover <code>View</code> above the attached render view.
     * @return the <code>View</code>, or <code>null</code> if there is none.
     */
    @Nullable FrameLayout getCover();

    /**
     * Get the render information of this render unit.
     */
    long getRenderInfo();

    /**
     * Idle and running are separate queries, so a caller should check the one it needs rather than
     * negate the other.
     */
    boolean isInIdle();

    boolean isInRunning();

    /**
     * Returns whether the unit was released.
     */
    boolean release();

    /**
     * Get the confInstType of this render unit.
     */
    int getConfInstType();

    /**
     * Execute the given render operations.
     */
    void doRenderOperations(@NonNull List<RenderOperation> list);

    /**
     * Text offered to accessibility services for this unit; never null.
     */
    @NonNull
    String getAccessibilityDescription();

    /**
     * Set the id of this render unit.
     */
    void setId(@NonNull String id);

    /**
     * Get the id of this render unit.
     */
    @NonNull
    String getId();

    /**
     * Add an extension to this render unit.
     */
    boolean addExtension(@NonNull IZmRenderUnitExtension extension);

    /**
     * Get the corresponding view of this render unit.
     * @return The corresponding view, or <code>null</code> if this render unit isn't attached to a view
     */
    @Nullable
    ZmAbsRenderView getAttachedView();

    /**
     * true starts the extensions added through addExtension, false stops them.
     */
    void startOrStopExtensions(boolean start);

    /**
     * Get the current area of this render unit.
     * @return The current area occupied by this render unit.
     */
    @NonNull
    ZmRenderUnitArea getRenderUnitArea();

    /**
     * Convert the render unit from one type to another.
     */
    boolean typeTransform(int type);

    /**
     * Position of this unit among the units of its view, distinct from the group index of the view
     * itself.
     */
    int getUnitIndex();

    int getViewWidth();

    int getViewHeight();

    /**
     * Whether this unit is marked as a key unit of its view.
     */
    boolean isKeyUnit();

    /**
     * Asks the unit to refresh itself from its current state.
     */
    void updateUnit();
}
