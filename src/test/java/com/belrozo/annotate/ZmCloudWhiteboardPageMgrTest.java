/*
 * Drives the whiteboard UI pieces directly under Robolectric. The page manager and UI controller
 * come from ZmAnnotationMgr.getInstance(). The first test swaps page id lists and sets a page
 * status, then joins five users to a ZmAnnoUserData and removes one. The other two tests build the
 * shape menu and the export popup from the application context, then check drawables through
 * Robolectric shadows and the controller's last export after simulated clicks.
 */
package com.belrozo.annotate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.annotate.data.ZmAnnoUserData;
import com.belrozo.annotate.popup.menubar.ShapeMenuBar;
import com.belrozo.annotate.popup.topbar.ZmWhiteboardExportPopup;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.share.ZmWhiteboardShareUserItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.videomeetings.R;

/** Job 73: the whiteboard pages list follows the meeting's page ids: new pages join, gone pages leave, a status updates;
 * a collaborator who leaves drops out of the avatars and the next one moves in. */
@RunWith(RobolectricTestRunner.class)
public class ZmCloudWhiteboardPageMgrTest {

    /**
     * Collects the page ids of the manager's local pages, in list order.
     */
    private static List<Long> ids(ZmCloudWhiteboardPageMgr mgr) {
        List<Long> ids = new ArrayList<>();
        for (AnnoNewPageInfo page : mgr.getLocalPages()) ids.add(page.getPageId());
        return ids;
    }

    @Test
    public void pagesListFollowsThePageIdsOfTheWhiteboard() {
        ZmCloudWhiteboardPageMgr mgr = ZmAnnotationMgr.getInstance().getCloudWhiteboardPageMgr();
        mgr.updatePageIdList(new long[] {11, 12});
        assertEquals(List.of(11L, 12L), ids(mgr));

        // Page 11 goes and 13 joins; the order follows the array passed in.
        mgr.updatePageIdList(new long[] {12, 13});
        assertEquals(List.of(12L, 13L), ids(mgr));

        // Page 13 is now at index 1, so its status becomes 1 while page 12 keeps 0.
        mgr.updateSinglePageStatus(13, 1);
        assertEquals(1, mgr.getLocalPages().get(1).getWbPageStatus());
        assertEquals(0, mgr.getLocalPages().get(0).getWbPageStatus());

        ZmAnnoUserData users = new ZmAnnoUserData();
        List<ZmWhiteboardShareUserItem> five = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            final int n = i;
            // Each anonymous user info reports name "User n" and index n, for n from 1 to 5.
            five.add(new ZmWhiteboardShareUserItem(new AnnotationProtos.AnnoUserInfo() {
                @Override public String getName() { return "User " + n; }
                @Override public int getIndex() { return n; }
            }));
            users.onUserJoined(five.get(i - 1));
        }
        // Five users joined, but the avatar list holds only the first four.
        assertEquals(five.subList(0, 4), users.getDCSUserAvatarViewList());
        users.onUserLeft(five.get(0));
        // Once the first user leaves, the fifth moves into the avatar list, and the temp list
        // matches it.
        assertEquals(five.subList(1, 5), users.getDCSUserAvatarViewList());
        assertEquals(five.subList(1, 5), users.getTempAvatarViewList());
    }

    // The shape's menu shows the fill-mode icons of the selected shape.
    @Test
    public void shapeMenuShowsTheFillIconsOfItsShape() {
        ShapeMenuBar menu = new ShapeMenuBar(RuntimeEnvironment.getApplication());
        ImageView outline = menu.getContentView().findViewById(R.id.ivOutline);
        ImageView filled = menu.getContentView().findViewById(R.id.ivFilled);
        // Rows hold the outline and filled icons for types 1 to 4, in the order circle, triangle,
        // rectangle, diamond; row type − 1 belongs to each type.
        int[][] icons = {{R.drawable.zm_whiteboard_circle_outline_selector, R.drawable.zm_whiteboard_circle_filled_selector},
                {R.drawable.zm_whiteboard_triangle_outline_selector, R.drawable.zm_whiteboard_triangle_filled_selector},
                {R.drawable.zm_whiteboard_rectangle_outline_selector, R.drawable.zm_whiteboard_rectangle_filled_selector},
                {R.drawable.zm_whiteboard_diamond_outline_selector, R.drawable.zm_whiteboard_diamond_filled_selector}};
        for (int type = 1; type <= 4; type++) {
            menu.setType(type);
            // shadowOf gives the resource id the shown drawable was created from.
            assertEquals(icons[type - 1][0], shadowOf(outline.getDrawable()).getCreatedFromResId());
            assertEquals(icons[type - 1][1], shadowOf(filled.getDrawable()).getCreatedFromResId());
        }
    }

    // Each entry of the export popup starts its own export: a PDF, or the pages as PNG images.
    @Test
    public void exportPopupStartsTheChosenExport() {
        ZmWhiteboardExportPopup popup = new ZmWhiteboardExportPopup(RuntimeEnvironment.getApplication());
        AnnoUIControllerMgr controller = ZmAnnotationMgr.getInstance().getAnnoUIControllerMgr();
        // The PDF entry records export 0 and the PNG entry records export 1 on the controller.
        popup.getContentView().findViewById(R.id.tvExportPDF).performClick();
        assertEquals(0, controller.getLastExport());
        popup.getContentView().findViewById(R.id.tvExportPNG).performClick();
        assertEquals(1, controller.getLastExport());
    }
}
