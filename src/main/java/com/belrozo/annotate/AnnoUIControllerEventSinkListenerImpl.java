/*
 * Relays callbacks from the annotation UI controller into the current annotation view model,
 * mostly by posting one value onto a matching live-data field that UI observers watch. Each relay
 * fetches the view model from AnnoUtil.getViewModel() at call time. If that view model or the
 * chosen live-data is null, the callback is dropped without error. Show and hide callbacks for the
 * scale, title and tool menus share one Boolean field per menu, so the latest call decides what
 * observers see. onReady, onUpdatePageList and onUpdateWbPageStatus skip the view model and act on
 * the ZmAnnotationMgr singleton instead.
 */
package com.belrozo.annotate;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.enums.AnnoToolType;
import com.belrozo.annotate.event.AsyncRespondDASUserListEvent;
import com.belrozo.annotate.event.AsyncRespondShareLinkEvent;
import com.belrozo.annotate.event.LineEvent;
import com.belrozo.annotate.event.MultiEvent;
import com.belrozo.annotate.event.NoteEvent;
import com.belrozo.annotate.event.ScribbleEvent;
import com.belrozo.annotate.event.ShapeEvent;
import com.belrozo.annotate.event.TextEvent;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.core.lifecycle.ZmMutableLiveData;

public class AnnoUIControllerEventSinkListenerImpl implements AnnoUIControllerEventSink
        .IAnnoUIControllerEventSinkListener {
    /**
     * Log tag for the debug and info lines written by the callbacks below.
     */
    @NonNull
    private static final String TAG = "AnnoUIControllerEventSink";

    /**
     * Posts null to a Void live-data, so the value carries nothing and observers react only to the
     * emission itself.
     */
    @Override
    public void hideAllMenuBar() {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Void> liveData = viewModel.getAnnoNewHideAllMenuBar();
            if (liveData != null) {
                liveData.setValue(null);
            }
        }
    }

    /**
     * Packs requestID and result into a Pair so observers can match the response to the request
     * that caused it. Remove and sharing responses use the same Pair shape but separate live-data
     * fields, so observers tell them apart by which field fires.
     */
    @Override
    public void onAsyncRespondChangingDASUserRole(int requestID, int result) {
        ZMLog.d(TAG, "onAsyncRespondChangingDASUserRole: ");
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Pair<Integer, Integer>> liveData = viewModel.getAnnoNewOnResponseChangeDASUserRole();
            if (liveData != null) {
                liveData.setValue(new Pair<>(requestID, result));
            }
        }
    }

    @Override
    public void onAsyncRespondDASUserList(int requestID, int result,
                                          @Nullable List<AnnotationProtos.AnnoUserInfo> userList, String accountName) {
        // Logs the list size, or an empty string when the list is null; the null list is still
        // passed unchanged into the event below.
        ZMLog.d(TAG, "onAsyncRespondDASUserList: %1$s, accountName:%2$s",
                userList != null ? userList.size() : "", accountName);
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<AsyncRespondDASUserListEvent> liveData = viewModel.getAnnoNewOnResponseDASUserList();
            if (liveData != null) {
                liveData.setValue(new AsyncRespondDASUserListEvent(requestID, result, userList, accountName));
            }
        }
    }

    @Override
    public void onAsyncRespondDASUserRemove(int requestID, int result) {
        ZMLog.d(TAG, "onAsyncRespondDASUserRemove: ");
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Pair<Integer, Integer>> liveData = viewModel.getAnnoNewOnResponseUserRemove();
            if (liveData != null) {
                liveData.setValue(new Pair<>(requestID, result));
            }
        }
    }

    /**
     * Hands the list straight to a view model method instead of a live-data, so the view model
     * decides how results are stored; only the filter and the list size reach the log.
     */
    @Override
    public void onAsyncRespondQueryUsers(int pageId, String filter, List<AnnotationProtos.CloudWBContact> userList) {
        ZMLog.d(TAG, "onAsyncRespondQueryUsers: %1$s, filter:%2$s",
                userList != null ? userList.size() : "", filter);
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            viewModel.onAsyncRespondQueryUsers(userList);
        }
    }

    @Override
    public void onAsyncRespondShareLink(int requestID, int result, String shareLink, int x, int y) {
        // The format logs the share link followed by x and y.
        ZMLog.d(TAG, "onAsyncRespondShareLink: %1$s, %2$d, %3$d", shareLink, x, y);
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<AsyncRespondShareLinkEvent> liveData = viewModel.getAnnoNewOnResponseSharingLink();
            if (liveData != null) {
                liveData.setValue(new AsyncRespondShareLinkEvent(requestID, result, shareLink, x, y));
            }
        }
    }

    /**
     * Same Pair(requestID, result) form as the role-change response, but posted on the sharing
     * field.
     */
    @Override
    public void onAsyncRespondSharing(int requestID, int result) {
        ZMLog.d(TAG, "onAsyncRespondSharing: ");
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Pair<Integer, Integer>> liveData = viewModel.getAnnoNewOnResponseSharing();
            if (liveData != null) {
                liveData.setValue(new Pair<>(requestID, result));
            }
        }
    }

    /**
     * Forwards all four arguments to the view model in the order received; nothing is wrapped or
     * logged beyond the call name.
     */
    @Override
    public void onAsyncRespondUserAvatar(int pageId, int result, String filePath, String userId) {
        ZMLog.d(TAG, "onAsyncRespondUserAvatar: ");
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            viewModel.onAsyncRespondUserAvatar(pageId, result, filePath, userId);
        }
    }

    /**
     * Signal-only emission like hideAllMenuBar; observers must re-read the current user
     * themselves.
     */
    @Override
    public void onCurrentUserUpdate() {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Void> liveData = viewModel.getAnnoNewCurrentUserUpdate();
            if (liveData != null) {
                liveData.setValue(null);
            }
        }
    }

    /**
     * Writes false to the scale field that onShowScaleMenu sets to true, so the menu's visibility
     * follows whichever of the two ran last.
     */
    @Override
    public void onHideScaleMenu() {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Boolean> liveData = viewModel.getAnnoNewShowHideScale();
            if (liveData != null) {
                liveData.setValue(false);
            }
        }
    }

    /**
     * Pairs with onShowTitleMenu on one Boolean field; false means hidden.
     */
    @Override
    public void onHideTitleMenu() {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Boolean> liveData = viewModel.getAnnoNewShowHideTitleMenu();
            if (liveData != null) {
                liveData.setValue(false);
            }
        }
    }

    /**
     * Pairs with onShowToolMenu on one Boolean field; false means hidden.
     */
    @Override
    public void onHideToolMenu() {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Boolean> liveData = viewModel.getAnnoNewShowHideToolMenu();
            if (liveData != null) {
                liveData.setValue(false);
            }
        }
    }

    /**
     * Signal-only start of loading. Nothing here checks that onLoadEnd follows, so observers must
     * not assume the two always alternate.
     */
    @Override
    public void onLoadBegin() {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Void> liveData = viewModel.getAnnoNewLoadBegin();
            if (liveData != null) {
                liveData.setValue(null);
            }
        }
    }

    /**
     * Posts the raw result code unchanged; its meaning is left to observers.
     */
    @Override
    public void onLoadEnd(int result) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Integer> liveData = viewModel.getAnnoNewLoadEnd();
            if (liveData != null) {
                liveData.setValue(result);
            }
        }
    }

    /**
     * Stores the controller handle in the UI controller manager. The early return covers a missing
     * singleton; after that, getInstance() is called a second time rather than reusing the checked
     * value.
     */
    @Override
    public void onReady(long uiControllerAPI) {
        ZMLog.i(TAG, "mEventSinkListener onReady uiControllerHandle=%s", uiControllerAPI);
        if (ZmAnnotationMgr.getInstance() == null) {
            return;
        }
        ZmAnnotationMgr.getInstance().getAnnoUIControllerMgr().setUIControllerApi(uiControllerAPI);
    }

    /**
     * Copies all ten arguments, in order, into one LineEvent: the bounding rect first, then the
     * line's start, direction, length, state and end styles.
     */
    @Override
    public void onShowContextualMenuLine(float rectLeft, float rectTop, float rectRight, float rectBottom,
                                         int lineStart, int lineDirection, int lineLength,
                                         int lineState, int lineStartType, int lineEndType) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<LineEvent> liveData = viewModel.getAnnoNewShowMenuLine();
            if (liveData != null) {
                liveData.setValue(new LineEvent(rectLeft, rectTop, rectRight, rectBottom,
                        lineStart, lineDirection, lineLength, lineState, lineStartType, lineEndType));
            }
        }
    }

    /**
     * Wraps the selection rect, style, enable flags and page and item IDs into a MultiEvent for
     * the multi-selection menu.
     */
    @Override
    public void onShowContextualMenuMulti(float rectLeft, float rectTop, float rectRight, float rectBottom,
                                          int recvStyle, boolean delEnable, boolean completeEnable, int pageId,
                                          int itemId) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<MultiEvent> liveData = viewModel.getAnnoNewShowMenuMulti();
            if (liveData != null) {
                liveData.setValue(new MultiEvent(rectLeft, rectTop, rectRight, rectBottom, recvStyle, delEnable,
                        completeEnable, pageId, itemId));
            }
        }
    }

    /**
     * Takes the same argument list as onShowContextualMenuText, but builds a NoteEvent on its own
     * field, so note and text menus stay separate.
     */
    @Override
    public void onShowContextualMenuNote(float rectLeft, float rectTop, float rectRight, float rectBottom,
                                         int clientBoundsWidth, int clientBoundsHeight, int fontsize, boolean bold,
                                         boolean italic, boolean underline, String facename) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<NoteEvent> liveData = viewModel.getAnnoNewShowMenuNote();
            if (liveData != null) {
                liveData.setValue(new NoteEvent(rectLeft, rectTop, rectRight, rectBottom, clientBoundsWidth,
                        clientBoundsHeight, fontsize, bold, italic, underline, facename));
            }
        }
    }

    /**
     * Carries only the rect plus pen width and color, the fields the scribble menu needs.
     */
    @Override
    public void onShowContextualMenuScribble(float rectLeft, float rectTop, float rectRight, float rectBottom,
                                             int scribblePenWidth, int scribblePenColor) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<ScribbleEvent> liveData = viewModel.getAnnoNewShowMenuScribble();
            if (liveData != null) {
                liveData.setValue(new ScribbleEvent(rectLeft, rectTop, rectRight, rectBottom, scribblePenWidth,
                        scribblePenColor));
            }
        }
    }

    /**
     * Rect plus pen width, fill color and shape type go into a ShapeEvent.
     */
    @Override
    public void onShowContextualMenuShape(float rectLeft, float rectTop, float rectRight, float rectBottom,
                                          int shapePenWidth, int shapeFillColor, int shapeType) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<ShapeEvent> liveData = viewModel.getAnnoNewShowMenuShape();
            if (liveData != null) {
                liveData.setValue(new ShapeEvent(rectLeft, rectTop, rectRight, rectBottom, shapePenWidth,
                        shapeFillColor, shapeType));
            }
        }
    }

    /**
     * Same fields as the note menu, but posted as a TextEvent on the text-menu field.
     */
    @Override
    public void onShowContextualMenuText(float rectLeft, float rectTop, float rectRight, float rectBottom,
                                         int clientBoundsWidth, int clientBoundsHeight, int fontsize, boolean bold,
                                         boolean italic, boolean underline, String facename) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<TextEvent> liveData = viewModel.getAnnoNewShowMenuText();
            if (liveData != null) {
                liveData.setValue(new TextEvent(rectLeft, rectTop, rectRight, rectBottom, clientBoundsWidth,
                        clientBoundsHeight, fontsize, bold, italic, underline, facename));
            }
        }
    }

    /**
     * Counterpart of onHideScaleMenu; writes true to the shared scale field.
     */
    @Override
    public void onShowScaleMenu() {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Boolean> liveData = viewModel.getAnnoNewShowHideScale();
            if (liveData != null) {
                liveData.setValue(true);
            }
        }
    }

    /**
     * Counterpart of onHideTitleMenu; writes true to the shared title field.
     */
    @Override
    public void onShowTitleMenu() {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Boolean> liveData = viewModel.getAnnoNewShowHideTitleMenu();
            if (liveData != null) {
                liveData.setValue(true);
            }
        }
    }

    /**
     * Counterpart of onHideToolMenu; writes true to the shared tool field.
     */
    @Override
    public void onShowToolMenu() {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Boolean> liveData = viewModel.getAnnoNewShowHideToolMenu();
            if (liveData != null) {
                liveData.setValue(true);
            }
        }
    }

    /**
     * Passes the color int through unchanged, with no conversion here.
     */
    @Override
    public void onUpdateColor(int color) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Integer> liveData = viewModel.getAnnoNewUpdateColor();
            if (liveData != null) {
                liveData.setValue(color);
            }
        }
    }

    /**
     * Page IDs are long here and in onUpdatePageList, unlike the int pageId of the avatar and
     * query callbacks.
     */
    @Override
    public void onUpdateCurrentPage(long pageId) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Long> liveData = viewModel.getAnnoNewUpdateCurrentPage();
            if (liveData != null) {
                liveData.setValue(pageId);
            }
        }
    }

    /**
     * Passes the enum through as given; a null tool is posted as null.
     */
    @Override
    public void onUpdateCurrentTool(AnnoToolType toolId) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<AnnoToolType> liveData = viewModel.getAnnoNewUpdateCurrentTool();
            if (liveData != null) {
                liveData.setValue(toolId);
            }
        }
    }

    /**
     * Kept on a separate field from onUpdatePenWidth, so observers can tell the two widths apart.
     */
    @Override
    public void onUpdateCurrentToolWidth(int width) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Integer> liveData = viewModel.getAnnoNewUpdateCurrentToolWidth();
            if (liveData != null) {
                liveData.setValue(width);
            }
        }
    }

    /**
     * Sends the page ID array to the whiteboard page manager instead of the view model; the array
     * is handed over without being copied here.
     */
    @Override
    public void onUpdatePageList(@NonNull long[] pageIdList) {
        if (ZmAnnotationMgr.getInstance() != null) {
            ZmAnnotationMgr.getInstance().getCloudWhiteboardPageMgr().updatePageIdList(pageIdList);
        }
    }

    /**
     * Separate width field from onUpdateCurrentToolWidth.
     */
    @Override
    public void onUpdatePenWidth(int width) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Integer> liveData = viewModel.getAnnoNewUpdatePenWidth();
            if (liveData != null) {
                liveData.setValue(width);
            }
        }
    }

    /**
     * Posts the scale factor as a plain int, with no range check here.
     */
    @Override
    public void onUpdateScaleFactor(int factor) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Integer> liveData = viewModel.getAnnoNewUpdateScaleFactor();
            if (liveData != null) {
                liveData.setValue(factor);
            }
        }
    }

    /**
     * The title string, which may be null, is posted as received.
     */
    @Override
    public void onUpdateTitle(String title) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<String> liveData = viewModel.getAnnoNewUpdateTitle();
            if (liveData != null) {
                liveData.setValue(title);
            }
        }
    }

    /**
     * The Pair keeps canUndo first and canRedo second; observers must read them in that order.
     */
    @Override
    public void onUpdateUndoRedoStatus(boolean canUndo, boolean canRedo) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ZmMutableLiveData<Pair<Boolean, Boolean>> liveData = viewModel.getAnnoNewUpdateUndoRedoStatus();
            if (liveData != null) {
                liveData.setValue(new Pair<>(canUndo, canRedo));
            }
        }
    }

    /**
     * Updates one page's status in the whiteboard page manager; nothing happens when the singleton
     * is absent.
     */
    @Override
    public void onUpdateWbPageStatus(long pageId, int status) {
        if (ZmAnnotationMgr.getInstance() != null) {
            ZmAnnotationMgr.getInstance().getCloudWhiteboardPageMgr().updateSinglePageStatus(pageId, status);
        }
    }

    /**
     * Forwards the joining user's ID to the view model, which owns any user-list change.
     */
    @Override
    public void onUserJoined(int userId) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            viewModel.onUserJoined(userId);
        }
    }

    /**
     * Forwards the leaving user's ID to the view model.
     */
    @Override
    public void onUserLeft(int userId) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            viewModel.onUserLeft(userId);
        }
    }

    /**
     * Forwards the new role value to the view model, with no live-data step in between.
     */
    @Override
    public void onUserRoleChanged(int role) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            viewModel.onUserRoleChanged(role);
        }
    }
}
