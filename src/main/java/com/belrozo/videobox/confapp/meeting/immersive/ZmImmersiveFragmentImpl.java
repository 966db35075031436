/*
 * Hosts one immersive layout template as a fragment and forwards its lifecycle to a
 * ZmImmersiveFragmentProxy, which owns the video view and the template state. Android calls
 * onCreateView, then onViewCreated, where the proxy finds its video view, and then
 * onActivityCreated, where the proxy loads the template and the UI handler is bound. The handler
 * turns immersive-mode update and reload commands into proxy calls and then notifies CameraUtils;
 * it is unbound in onDestroyView. Tapping the root view toggles the conference toolbar when the
 * host is a ConfActivityNormal.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.CameraUtils;

import java.util.HashSet;

import us.zoom.androidlib.app.ZmBaseNewFragment;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UIHandlerBinder;
import us.zoom.videomeetings.R;

public class ZmImmersiveFragmentImpl extends ZmBaseNewFragment {

    /**
     * Only these two command types reach the handler, and it acts on each of them.
     */
    @NonNull
    private static final HashSet<ZmConfUICmdType> sMonitorConfUICmdTypes;

    /**
     * The string is the log tag the proxy writes under.
     */
    @NonNull
    private ZmImmersiveFragmentProxy mImmersiveFragmentProxy = new ZmImmersiveFragmentProxy("ZmImmersiveFragmentImpl");

    /**
     * Created once per fragment, so bind and unbind receive the same instance.
     */
    @NonNull
    private final MyWeakConfUIExternalHandler mConfUIHandler;

    static {
        sMonitorConfUICmdTypes = new HashSet<>();
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_UPDATE);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD);
    }

    public ZmImmersiveFragmentImpl() {
        this.mConfUIHandler = new MyWeakConfUIExternalHandler(this);
    }

    /**
     * Stores the template index in the arguments, where the proxy reads it back in
     * initCustomTemplate and updateImmersiveMode.
     */
    @NonNull
    public static ZmImmersiveFragmentImpl newInstance(int templateIndex) {
        ZmImmersiveFragmentImpl fragment = new ZmImmersiveFragmentImpl();
        fragment.setArguments(ZmImmersiveFragmentProxy.createArgs(templateIndex));
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so initView has already located the video view that the
        // proxy's initVideoView configures.
        this.mImmersiveFragmentProxy.onActivityCreated(this);
        UIHandlerBinder.bindUIHandler(this, ZmUISessionType.Immersive, this.mConfUIHandler, sMonitorConfUICmdTypes);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.mImmersiveFragmentProxy.onCreateView();
        return inflater.inflate(R.layout.fragment_custom_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        this.mImmersiveFragmentProxy.onDestroyView();
        // The proxy releases its video view first, then the handler is unbound with the same
        // session type and command set used in onActivityCreated.
        UIHandlerBinder.unbindUIHandler(this, ZmUISessionType.Immersive, this.mConfUIHandler, sMonitorConfUICmdTypes);
        super.onDestroyView();
    }

    @Override
    public void onRealPause() {
        // The proxy marks itself paused and stops video before the base pause runs; resume uses
        // the opposite order, with the base class first.
        this.mImmersiveFragmentProxy.onPause();
        super.onRealPause();
    }

    @Override
    public void onRealResume() {
        super.onRealResume();
        this.mImmersiveFragmentProxy.onResume(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mImmersiveFragmentProxy.onViewCreated(view, savedInstanceState);
        this.mImmersiveFragmentProxy.initView(view);
        // Only a ConfActivityNormal host reacts to taps; any other activity ignores them.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = ZmImmersiveFragmentImpl.this.getActivity();
                if (activity instanceof ConfActivityNormal) {
                    ((ConfActivityNormal)activity).switchToolbar();
                }
            }
        });
    }

    @NonNull
    private ZmImmersiveFragmentProxy getImmersiveFragmentProxy() {
        return this.mImmersiveFragmentProxy;
    }

    public static class MyWeakConfUIExternalHandler extends WeakConfEventHandler<ZmImmersiveFragmentImpl> {

        public MyWeakConfUIExternalHandler(@NonNull ZmImmersiveFragmentImpl immersiveFragment) {
            super(immersiveFragment);
        }

        /**
         * Returns false when the fragment is gone or the command is of another type. After either
         * update or reload, CameraUtils is notified even if the proxy deferred the work because
         * the fragment was paused.
         */
        @Override
        public <T> boolean handleUICommand(@NonNull UICommand<T> uiCommand) {
            ZmImmersiveFragmentImpl immersiveFragmentImpl;
            if (this.mRef == null || (immersiveFragmentImpl = (ZmImmersiveFragmentImpl)this.mRef.get()) == null) {
                return false;
            }
            ZmConfUICmdType event = uiCommand.getCommand().getCmdType();
            switch (event) {
                case IMMERSE_MODE_UPDATE:
                    immersiveFragmentImpl.getImmersiveFragmentProxy().updateImmersiveMode(immersiveFragmentImpl);
                    CameraUtils.onImmersiveModeUpdated();
                    return true;
                case IMMERSE_MODE_UPDATE_RELOAD:
                    immersiveFragmentImpl.getImmersiveFragmentProxy().reloadAll(immersiveFragmentImpl);
                    CameraUtils.onImmersiveModeUpdated();
                    return true;
                default:
                    break;
            }
            return false;
        }
    }
}
