/*
 * Dashboard dialog that gets document list results, document status changes and a cloud-document
 * UI change through UI commands. loadData binds one handler for three command types in the dialog
 * session, and onDestroyView unbinds it. The handler holds the fragment weakly and calls its
 * append, search-failure, finish-loading, status and dismiss methods. Choosing an item opens a
 * share preview for that item's id and title.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UIHandlerBinder;

public class DashboardFragment extends BaseDashboardFragment {
    /**
     * Fragment tag shared by showDashboard and dismissDashboard to find the single instance.
     */
    private static final String TAG2 = DashboardFragment.class.getName();
    @NonNull
    private static final HashSet<ZmConfUICmdType> UI_CMD_TYPES = new HashSet<>();

    static {
        UI_CMD_TYPES.add(ZmConfUICmdType.DASHBOARD_LIST);
        UI_CMD_TYPES.add(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED);
        UI_CMD_TYPES.add(ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS);
    }

    public static boolean dismissDashboard(FragmentManager fragmentManager) {
        return ZMDialogFragment.dismiss(fragmentManager, TAG2);
    }

    public static void showDashboard(@Nullable FragmentManager fragmentManager) {
        Bundle args = new Bundle();
        // The new fragment is shown at once only when shouldShow allows it for this tag.
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG2, args)) {
            DashboardFragment fragment = new DashboardFragment();
            fragment.setArguments(args);
            fragment.showNow(fragmentManager, TAG2);
        }
    }

    @Nullable
    private DashboardUICmdHandler handler;

    @Override
    public void loadData() {
        // A handler from an earlier view is retargeted rather than replaced, so the same object is
        // bound again and later unbound.
        if (handler == null) {
            handler = new DashboardUICmdHandler(this);
        } else {
            handler.setTarget(this);
        }
        UIHandlerBinder.bind(this, ZmUISessionType.Dialog, handler, UI_CMD_TYPES);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same session type, handler and command set as loadData, so the exact binding
        // made there is removed.
        if (handler != null) {
            UIHandlerBinder.unbind(this, ZmUISessionType.Dialog, handler, UI_CMD_TYPES);
        }
    }

    @Override
    public void onItemSelected(@NonNull String id, @NonNull String title) {
        DashboardSharePreviewFragment.show(getParentFragmentManager(), id, title);
    }

    public static class DashboardUICmdHandler extends WeakConfEventHandler<DashboardFragment> {
        private static final String TAG = "MyWeakConfUIExternalHandler in ZmDashboardFragment";

        public DashboardUICmdHandler(@NonNull DashboardFragment target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull UICommand<T> cmd) {
            ZMLog.d(this.getClass().getName(), "handleUICommand cmd=%s", cmd.toString());
            // When the fragment is gone or detached from its context the command is not consumed.
            if (this.mRef == null) {
                return false;
            }

            DashboardFragment fragment = this.mRef.get();
            if (fragment == null) {
                return false;
            }

            if (fragment.getContext() == null) {
                return false;
            }

            ZmConfUICmdType cmdType = cmd.getMessage().getCmdType();
            T data = cmd.getData();

            if (cmdType == ZmConfUICmdType.DASHBOARD_LIST) {
                if (data instanceof Pair) {
                    Pair<?, ?> pairData = (Pair<?, ?>) data;
                    // first holds a result code and second the file list; for example (0, list)
                    // appends the list, while (5, list) calls onSearchFailed(5), and both cases
                    // finish loading.
                    Integer result = (Integer) pairData.first;
                    List fileList = (List) pairData.second;
                    if (result == 0) {
                        fragment.appendDocuments(fileList);
                    } else {
                        fragment.onSearchFailed(result);
                    }
                    fragment.finishLoading();
                    return true;
                }
            } else if (cmdType == ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED) {
                if (data instanceof Boolean) {
                    ZMLog.d("MyWeakConfUIExternalHandler in ZmDashboardFragment", "CLOUD_DOCUMENT_UI_CHANGED");
                    // Any Boolean payload closes the dashboard, whatever its value, and the
                    // command still returns false.
                    fragment.dismiss();
                }
            } else if (cmdType == ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS) {
                if (data instanceof Pair) {
                    // The payload is taken as a document id with its new status code.
                    Pair<String, Integer> update_doc = (Pair<String, Integer>) data;
                    fragment.onDocumentStatusChanged(update_doc.first, update_doc.second);
                    return true;
                }
            }
            return false;
        }
    }
}
