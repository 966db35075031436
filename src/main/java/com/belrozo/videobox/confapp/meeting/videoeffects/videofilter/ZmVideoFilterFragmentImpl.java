/*
 * Concrete video-filter fragment that subscribes to the face-makeup download command for the
 * video-effects UI session and routes it to onFaceMakeupDataDownloaded. It registers its handler
 * with UIHandlerBinder in onActivityCreated. It unregisters the same handler and command set in
 * onDestroyView, so commands reach it only between those two callbacks. The handler reaches the
 * fragment through the mRef reference kept by WeakConfEventHandler and does nothing once that
 * reference is missing or empty.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.videofilter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashSet;

import us.zoom.proguard.FaceMakeupDownloadResult;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UIHandlerBinder;

public class ZmVideoFilterFragmentImpl extends ZmVideoFilterFragment {

    private final MyWeakConfUIExternalHandler mConfUIHandler = new MyWeakConfUIExternalHandler(this);

    /**
     * Shared by all instances and filled once in the static block with the single command type
     * this fragment listens for.
     */
    private static final HashSet<ZmConfUICmdType> sMonitorConfUICmdTypes = new HashSet<>();

    static {
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.FACE_MAKEUP_DATA_DOWNLOADED);
    }

    @NonNull
    public static ZmVideoFilterFragmentImpl newInstance() {
        return new ZmVideoFilterFragmentImpl();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UIHandlerBinder.register(this, ZmUISessionType.Video_Effects,
                mConfUIHandler, sMonitorConfUICmdTypes);
    }

    @Override
    public void onDestroyView() {
        // Unregistration uses the same session type, handler and set as registration, and happens
        // before super.onDestroyView.
        UIHandlerBinder.unregister(this, ZmUISessionType.Video_Effects,
                mConfUIHandler, sMonitorConfUICmdTypes);
        super.onDestroyView();
    }

    public static class MyWeakConfUIExternalHandler extends WeakConfEventHandler<ZmVideoFilterFragmentImpl> {

        public MyWeakConfUIExternalHandler(@NonNull ZmVideoFilterFragmentImpl target) {
            super(target);
        }
        @Override
        public <T> boolean handleUICommand(@NonNull UICommand<T> command) {
            // Returns false, meaning not handled, when the reference is absent or no longer yields
            // a fragment.
            if (mRef == null) {
                return false;
            }

            ZmVideoFilterFragment frag = mRef.get();
            if (frag == null) {
                return false;
            }

            boolean bMatch = false;
            ZmConfUICmdType cmd = command.getCommandInfo().getCmdType();
            switch (cmd) {
                case FACE_MAKEUP_DATA_DOWNLOADED: {
                    T object = command.getData();
                    // Data of any other class is not forwarded, yet the command still counts as
                    // handled because bMatch is set outside this check.
                    if (object instanceof FaceMakeupDownloadResult) {
                        FaceMakeupDownloadResult info = (FaceMakeupDownloadResult) object;
                        frag.onFaceMakeupDataDownloaded(info.isSuccess(), info.getType(),
                                info.getIndex(), info.getAction());
                    }
                    bMatch =true;
                    break;
                }
            }
            // Any command type other than the download one reaches here with bMatch still false.
            return bMatch;
        }
    }
}
