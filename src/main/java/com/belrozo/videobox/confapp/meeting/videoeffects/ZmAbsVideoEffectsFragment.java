/*
 * Abstract base for the video effects pages. It logs each lifecycle callback, tagged with the name
 * from the subclass's onGetName, and inflates one shared layout that holds a RecyclerView. On
 * resume it registers itself with ZmVideoEffectsMgr, so a later edit-mode change there can call
 * refreshItems on whichever page is showing. getVideoView reaches the preview through the host
 * activity.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.scene.preview.ZmPreviewVideoView;

import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public abstract class ZmAbsVideoEffectsFragment extends ZMFragment {
    public static final int GRID_COLUMN_COUNT = 5;
    private static final String TAG = "ZmVideoEffectsFragment";
    @Nullable
    public View mContent;
    @Nullable
    public RecyclerView mRecyclerView;

    @Nullable
    public ZmPreviewVideoView getVideoView() {
        FragmentActivity activity = getActivity();
        // A null activity, as when detached, also fails instanceof, so callers get null both when
        // detached and when hosted by any other activity.
        if (!(activity instanceof VideoEffectsActivity)) {
            return null;
        }
        return ((VideoEffectsActivity) activity).getVideoView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        ZMLog.i(TAG, onGetName() + ": onActivityCreated");
        super.onActivityCreated(bundle);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        ZMLog.i(TAG, onGetName() + ": onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        ZMLog.i(TAG, onGetName() + ": onCreate");
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
                             @Nullable Bundle bundle) {
        ZMLog.i(TAG, onGetName() + ": onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mContent = layoutInflater.inflate(R.layout.fragment_video_effects, viewGroup, false);
        mRecyclerView = mContent.findViewById(R.id.recyclerView);
        return mContent;
    }

    @Override
    public void onDestroy() {
        ZMLog.i(TAG, onGetName() + ": onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        ZMLog.i(TAG, onGetName() + ": onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        ZMLog.i(TAG, onGetName() + ": onDetach");
        super.onDetach();
    }

    @Override
    public void onPause() {
        ZMLog.i(TAG, onGetName() + ": onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        ZMLog.i(TAG, onGetName() + ": onResume");
        super.onResume();
        // Registration happens on every resume, so the most recently resumed page wins. The
        // manager only refreshes it while isResumed is still true.
        ZmVideoEffectsMgr.getInstance().setCurrentResumedFragment(this);
    }

    @Override
    public void onStart() {
        ZMLog.i(TAG, onGetName() + ": onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        ZMLog.i(TAG, onGetName() + ": onStop");
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        ZMLog.i(TAG, onGetName() + ": onViewCreated");
        super.onViewCreated(view, bundle);
    }

    /**
     * get fragment name for logging
     *
     * @return fragment name
     */
    @NonNull
    public abstract String onGetName();

    /**
     * refresh all items of the list
     */
    public void refreshItems() {
        // Does nothing before onCreateView or before a subclass has set an adapter.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            // Rebinds every visible item, for example so each cell redraws after the edit mode
            // flips.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
