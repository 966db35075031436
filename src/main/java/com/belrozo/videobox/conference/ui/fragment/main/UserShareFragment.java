/*
 * Shows an active user's video together with a shared screen, and routes data changes, touches and
 * lifecycle steps to a ConfSceneModel that each method looks up again from ConfViewModelProvider.
 * initLiveData subscribes observers for UI status, automatic video start, active video changes,
 * user UI events and command 11, and each observer asks the scene model to refresh or react.
 * registerUIs binds the two render views to their proxies and registers the two nested callback
 * classes with the model's ProxyUiModel, so the model can start, stop and update rendering through
 * them; unRegisterUIs undoes this. onRealPause and onRealResume pause and resume both proxies and
 * the share view.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.graphics.Point;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareView;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.ui.view.render.ZmActiveUserVideoView;
import com.belrozo.videobox.conference.ui.view.share.ZmNewShareView;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.ActiveVideoViewProxy;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.ShareRenderViewProxy;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.ProxyUiCallback;
import com.belrozo.videobox.conference.viewmodel.model.scene.ConfSceneModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.ConfViewState;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.AbsShareRenderCallback;
import us.zoom.proguard.AbsVideoRenderCallback;
import us.zoom.proguard.ActiveRenderProxyUi;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.ProxyUiModel;
import us.zoom.proguard.RenderInfoHolder;
import us.zoom.proguard.RenderOperation;
import us.zoom.videomeetings.R;

public class UserShareFragment extends ThumbnailConfFragment implements View.OnClickListener {

  /**
   * The same text is passed to both render proxies, and getTAG and the log calls repeat it as a
   * literal.
   */
  private static final String LOG_TAG = "ZmUserShareFragment";

  /**
   * Assigned in onViewCreated from the inflated layout; null before then, or when findViewById
   * finds no view with that id.
   */
  @Nullable private ZmActiveUserVideoView videoView;
  @Nullable private ZmUserShareView shareVideoView;
  @Nullable private ZmNewShareView shareView;
  /**
   * Drives rendering for shareVideoView once registerUIs binds it. Pausing and resuming follow the
   * fragment's real pause and resume.
   */
  @NonNull private ShareRenderViewProxy<ZmUserShareView> shareRenderProxy = new ShareRenderViewProxy<>(LOG_TAG);
  /**
   * Same role as shareRenderProxy, but for videoView.
   */
  @NonNull private ActiveVideoViewProxy<ZmActiveUserVideoView> videoRenderProxy = new ActiveVideoViewProxy<>(LOG_TAG);
  /**
   * Starts true. onThumbnailClicked flips it before passing it to exchangeScene, so the first
   * click passes false and the second passes true.
   */
  private boolean swapped = true;
  /**
   * Each callback is created once per fragment and reused across register and unregister cycles.
   * registerUIs attaches its proxy and host, and unRegisterUIs calls detach.
   */
  @NonNull private UserShareFragment.VideoRenderCallback videoCallback = new UserShareFragment.VideoRenderCallback();
  @NonNull private UserShareFragment.ShareViewCallback shareCallback = new UserShareFragment.ShareViewCallback();

  /**
   * Builds a map from live data type to observer and hands it to mAddOrRemoveConfLiveDataImpl with
   * the fragment's view lifecycle owner. All the observers are registered in a single call.
   */
  private void observeLiveData() {
    HashMap<ZmConfLiveDataType, Observer> liveDataMap = new HashMap<>();
    liveDataMap.put(ZmConfLiveDataType.UPDATE_UI_STATUS, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean isOpenVideo) {
        // The Boolean value is never read, so even a null value triggers a refresh. Only a missing
        // scene model is reported.
        ConfSceneModel confSceneModel = (ConfSceneModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), ConfSceneModel.class.getName());
        if (confSceneModel == null) {
          ZmExceptionDumpUtils.throwNullPointException("UPDATE_UI_STATUS");
        } else {
          confSceneModel.refreshScene();
        }
      }
    });
    liveDataMap.put(ZmConfLiveDataType.AUTO_MY_START_VIDEO, new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean hasMultiCamera) {
        // The value is checked only for null; any non-null value, true or false, leads to the same
        // refresh.
        if (hasMultiCamera == null) {
          ZmExceptionDumpUtils.throwNullPointException("AUTO_MY_START_VIDEO");
        } else {
          ConfSceneModel confSceneModel = (ConfSceneModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), ConfSceneModel.class.getName());
          if (confSceneModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("AUTO_MY_START_VIDEO");
          } else {
            confSceneModel.refreshScene();
          }
        }
      }
    });
    liveDataMap.put(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED, new Observer<CmdMessage>() {
      @Override
      public void onChanged(@Nullable CmdMessage commandMessage) {
        if (commandMessage == null) {
          ZmExceptionDumpUtils.throwNullPointException("ACTIVE_VIDEO_CHANGED");
        } else {
          ConfSceneModel confSceneModel = (ConfSceneModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), ConfSceneModel.class.getName());
          // Unlike the other observers, a missing scene model is skipped here without being
          // reported.
          if (confSceneModel != null) {
            confSceneModel.refreshScene();
          }
        }
      }
    });
    liveDataMap.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<ConfViewState>() {
      @Override
      public void onChanged(ConfViewState viewState) {
        if (viewState == null) {
          ZmExceptionDumpUtils.throwNullPointException("ON_USER_UI_EVENTS");
        } else {
          ConfSceneModel confSceneModel = (ConfSceneModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), ConfSceneModel.class.getName());
          if (confSceneModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("ON_USER_UI_EVENTS");
          } else {
            // Only the events carried by the view state reach the model; a null view state is
            // reported and dropped.
            confSceneModel.onUserUIEvents(viewState.getEvents());
          }
        }
      }
    });
    mAddOrRemoveConfLiveDataImpl.addConfLiveDatas(this.getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), liveDataMap);
  }

  /**
   * Commands are keyed by integer id in a SparseArray and registered as user command observers
   * under the view lifecycle owner.
   */
  private void observeCommands() {
    SparseArray<Observer> commandMap = new SparseArray<>();
    // 11: video data size changed command
    commandMap.put(11, new Observer<CmdMessage>() {
      @Override
      public void onChanged(@Nullable CmdMessage cmdMessage) {
        ZMLog.d("ZmUserShareFragment", "onChanged() called with: value = [" + cmdMessage + "]");
        if (cmdMessage == null) {
          ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_DATASIZECHANGED");
        } else {
          ConfSceneModel confSceneModel = (ConfSceneModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), ConfSceneModel.class.getName());
          // A missing model is skipped silently, as in the ACTIVE_VIDEO_CHANGED observer.
          if (confSceneModel != null) {
            confSceneModel.onVideoDataSizeChanged();
          }
        }
      }
    });
    mAddOrRemoveConfLiveDataImpl.addUserCmdObservers(this.getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), commandMap);
  }

  public UserShareFragment() {
  }

  /**
   * The arguments Bundle is empty; it is attached so the fragment always has non-null arguments.
   */
  public static UserShareFragment newInstance() {
    Bundle args = new Bundle();
    UserShareFragment fragment = new UserShareFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  @NonNull
  public String getTAG() {
    return "ZmUserShareFragment";
  }

  @Override
  public void onThumbnailClicked() {
    ZMLog.d("ZmUserShareFragment", "exchangeScene: ");
    // The flag is flipped even when the scene model is missing, so the next click starts from the
    // already-inverted value.
    this.swapped = !this.swapped;
    ConfSceneModel confSceneModel = (ConfSceneModel)ConfViewModelProvider.getInstance().getViewModel(this.getActivity(), ConfSceneModel.class.getName());
    if (confSceneModel != null) {
      confSceneModel.exchangeScene(this.swapped);
      // restart the thumbnail rendering for the exchanged scene
      this.renderViewProxy.pauseRender();
      // resumeRender needs a non-null activity. Without one, the thumbnail render stays paused
      // after the pauseRender above.
      FragmentActivity activity = this.getActivity();
      if (activity == null) {
        ZmExceptionDumpUtils.throwNullPointException("onClick");
      } else {
        this.renderViewProxy.resumeRender(activity, this.getViewLifecycleOwner());
      }
    }
  }

  @Override
  public void updateVideoView() {
    // Delegates entirely to the scene model; there is nothing to update when the model is absent.
    ConfSceneModel confSceneModel = (ConfSceneModel)ConfViewModelProvider.getInstance().getViewModel(this.getActivity(), ConfSceneModel.class.getName());
    if (confSceneModel != null) {
      confSceneModel.refreshScene();
    }
  }

  @Override
  public void initLiveData() {
    // Live data observers are registered before command observers.
    this.observeLiveData();
    this.observeCommands();
  }

  @Override
  public boolean canHandleClick() {
    // Always true, so this fragment claims click handling whatever its state.
    return true;
  }

  @Override
  public void onClick(View v) {
    // Compared by identity. registerUIs sets this fragment as the listener on both render views,
    // and clicks from any other view are ignored.
    if (v == this.videoView || v == this.shareVideoView) {
      this.switchToolbar();
    }
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // A picture-in-picture host gets its own layout, and any other activity gets the regular one.
    // The root is not attached here; the fragment framework attaches it.
    int layout = this.getActivity() instanceof ZmConfPipActivity ? R.layout.zm_fragment_active_user_share_layout_for_pip : R.layout.zm_fragment_active_user_share_layout;
    return inflater.inflate(layout, container, false);
  }

  @Override
  public void onDestroyView() {
    // Observers are unregistered before the share view stops, so stop is not followed by further
    // observed updates.
    super.onDestroyView();
    if (this.shareView != null) {
      this.shareView.unregisterObservers();
      this.shareView.stop();
    }

    ConfSceneModel confSceneModel = (ConfSceneModel)ConfViewModelProvider.getInstance().getViewModel(this.getActivity(), ConfSceneModel.class.getName());
    if (confSceneModel != null) {
      // Runs after super.onDestroyView, whether or not a share view exists.
      confSceneModel.onViewDestroyed();
    }

  }

  @Override
  public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
    super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    ZMLog.d("ZmUserShareFragment", "onPictureInPictureModeChanged isInPictureInPictureMode=" + isInPictureInPictureMode);
    if (this.shareView != null) {
      // The share view relayouts first; then both render proxies are told the new mode.
      this.shareView.refreshLayout();
    }

    this.videoRenderProxy.onPictureInPictureModeChanged(isInPictureInPictureMode);
    this.shareRenderProxy.onPictureInPictureModeChanged(isInPictureInPictureMode);
  }

  @Override
  public void onRealPause() {
    super.onRealPause();
    // Pausing runs from the outside in: share view, then both proxies, then each render view with
    // stopRunning(false).
    if (this.shareView != null) {
      this.shareView.pause();
    }

    this.shareRenderProxy.pauseRender();
    this.videoRenderProxy.pauseRender();
    if (this.videoView != null) {
      this.videoView.stopRunning(false);
    }

    if (this.shareVideoView != null) {
      this.shareVideoView.stopRunning(false);
    }

  }

  @Override
  public void onRealResume() {
    // The share view resumes before the proxies, mirroring onRealPause.
    if (this.shareView != null) {
      this.shareView.resume();
    }

    SceneViewModel sceneViewModel = (SceneViewModel)ConfViewModelProvider.getInstance().getViewModel(this.getActivity(), SceneViewModel.class.getName());
    if (sceneViewModel != null) {
      // A fresh scene UI info built from the fixed value 2 for both levels, with null as the main
      // info's second argument, is published on every resume.
      sceneViewModel.setSceneUIInfo(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>(2, null)));
    }

    FragmentActivity activity = this.getActivity();
    if (activity == null) {
      // When there is no activity, neither proxy resumes and super.onRealResume is skipped too.
      ZmExceptionDumpUtils.throwNullPointException("onResumeView");
    } else {
      this.shareRenderProxy.resumeRender(activity, this.getViewLifecycleOwner());
      this.videoRenderProxy.resumeRender(activity, this.getViewLifecycleOwner());
      super.onRealResume();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // The fields are assigned before super.onViewCreated runs, so any base code reached from it
    // sees the views already set.
    this.videoView = (ZmActiveUserVideoView)view.findViewById(R.id.videoView);
    this.shareVideoView = (ZmUserShareView)view.findViewById(R.id.shareVideoView);
    this.shareView = (ZmNewShareView)view.findViewById(R.id.shareView);
    super.onViewCreated(view, savedInstanceState);
    if (this.shareVideoView != null) {
      // Each gesture goes to the scene model and returns its result. When the model is missing,
      // the gesture is reported and returns false.
      this.shareVideoView.setOnClickListener(new ZmUserShareView.IOnClickListener() {
        @Override
        public boolean onDoubleClick(float x, float y) {
          ConfSceneModel confSceneModel = (ConfSceneModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), ConfSceneModel.class.getName());
          if (confSceneModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onDoubleClick");
            return false;
          } else {
            return confSceneModel.handleDoubleClick(x, y);
          }
        }

        @Override
        public boolean onClick(float x, float y) {
          ConfSceneModel confSceneModel = (ConfSceneModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), ConfSceneModel.class.getName());
          if (confSceneModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onClick");
            return false;
          } else if (!confSceneModel.handleClick(x, y)) {
            // click not consumed by the scene: toggle the toolbar instead
            UserShareFragment.this.switchToolbar();
            // Reports the click as not consumed even though the toolbar was toggled.
            return false;
          } else {
            return true;
          }
        }

        @Override
        public boolean onLongClick(float x, float y) {
          ConfSceneModel confSceneModel = (ConfSceneModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), ConfSceneModel.class.getName());
          if (confSceneModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onLongClick");
            return false;
          } else {
            return confSceneModel.handleLongClick(x, y);
          }
        }

        @Override
        public boolean onDoubleDragging(float dragVX, float dragVY, float toX, float toY) {
          ConfSceneModel confSceneModel = (ConfSceneModel)ConfViewModelProvider.getInstance().getViewModel(UserShareFragment.this.getActivity(), ConfSceneModel.class.getName());
          if (confSceneModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onDoubleDragging");
            return false;
          } else {
            return confSceneModel.handleDoubleDragging(dragVX, dragVY, toX, toY);
          }
        }
      });
    }

    if (this.videoView != null) {
      // A tap on the video view always toggles the toolbar and always reports the tap as consumed.
      this.videoView.setOnClickListener(new ZmActiveUserVideoView.OnVideoClickListener() {
        @Override
        public boolean onClick(float x, float y) {
          UserShareFragment.this.switchToolbar();
          return true;
        }
      });
    }

    if (this.shareView != null) {
      // The share view's observers are tied to the view lifecycle owner; onDestroyView unregisters
      // them again.
      this.shareView.registerObservers(false, this.getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this));
    }

  }

  @Override
  public void registerUIs() {
    super.registerUIs();
    if (this.videoView != null) {
      // The view is initialized before it is bound, so the proxy receives a ready render view.
      this.videoView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.BaseVideo, true, true);
      // This is the View.OnClickListener overload, which leads to onClick(View). It is a different
      // listener type from the gesture listener set in onViewCreated.
      this.videoView.setOnClickListener(this);
      this.videoRenderProxy.bindRenderView(this.videoView);
    }

    if (this.shareVideoView != null) {
      this.shareVideoView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.BaseShare, true, true);
      this.shareVideoView.setOnClickListener(this);
      this.shareRenderProxy.bindRenderView(this.shareVideoView);
    }

    ConfSceneModel confSceneModel = (ConfSceneModel)ConfViewModelProvider.getInstance().getViewModel(this.getActivity(), ConfSceneModel.class.getName());
    if (confSceneModel == null) {
      ZmExceptionDumpUtils.throwNullPointException("registerUIs");
    } else {
      ProxyUiModel proxyUiModel = confSceneModel.getProxyUiModel();
      // The thumbnail callback is registered only while the model reports that a thumbnail is
      // shown.
      if (confSceneModel.isShowThumbnail()) {
        proxyUiModel.registerVideoCallback(this.thumbnailProxy);
      }

      proxyUiModel.registerVideoCallback(this.videoCallback);
      proxyUiModel.registerShareCallback(this.shareCallback);
      // Proxy and host are attached after the callbacks are registered with the ProxyUiModel, so
      // the callbacks may be reached before they have a proxy; their own null checks make such
      // calls no-ops.
      this.videoCallback.setProxy(this.videoRenderProxy);
      this.videoCallback.setHost(this);
      this.shareCallback.setProxy(this.shareRenderProxy);
      this.shareCallback.setHost(this);
    }

  }

  @Override
  public void unRegisterUIs() {
    super.unRegisterUIs();
    ZMLog.d(this.getTAG(), "unRegisterUIs");
    // Both proxies are unbound before their views are released.
    this.videoRenderProxy.unbindRenderView();
    this.shareRenderProxy.unbindRenderView();
    if (this.videoView != null) {
      this.videoView.release();
    }

    if (this.shareVideoView != null) {
      this.shareVideoView.release();
    }

    ConfSceneModel confSceneModel = (ConfSceneModel)ConfViewModelProvider.getInstance().getViewModel(this.getActivity(), ConfSceneModel.class.getName());
    if (confSceneModel == null) {
      ZmExceptionDumpUtils.throwNullPointException("unRegisterUIs");
    } else {
      ProxyUiModel proxyUiModel = confSceneModel.getProxyUiModel();
      // unregisterAll drops every registered callback, including the thumbnail one when it was
      // added.
      proxyUiModel.unregisterAll();
      this.videoCallback.detach();
      this.shareCallback.detach();
    }

  }

  /**
   * Forwards render requests from the ProxyUiModel to the bound ActiveVideoViewProxy. Each method
   * does nothing, or returns null, when no proxy is attached.
   */
  public static class VideoRenderCallback extends AbsVideoRenderCallback<ActiveVideoViewProxy<ZmActiveUserVideoView>, UserShareFragment> {
    private VideoRenderCallback() {
    }

    @Override
    public void startRender(@NonNull CmdMessage cmdMsg) {
      ActiveVideoViewProxy<ZmActiveUserVideoView> proxy = (ActiveVideoViewProxy)this.getProxy();
      if (proxy != null) {
        ZmActiveUserVideoView videoView = (ZmActiveUserVideoView)proxy.getRenderView();
        if (videoView != null) {
          videoView.setVisibility(View.VISIBLE);
          // The view is made visible and initialized again on each start, because stopRender
          // releases it and hides it.
          videoView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.BaseVideo, true, true);
          proxy.startRender(cmdMsg);
        }
      }
    }

    @Override
    public void stopRender(boolean isFirst) {
      ActiveVideoViewProxy<ZmActiveUserVideoView> proxy = (ActiveVideoViewProxy)this.getProxy();
      if (proxy != null) {
        ZmActiveUserVideoView videoView = (ZmActiveUserVideoView)proxy.getRenderView();
        if (videoView != null) {
          // Stopping mirrors starting in reverse: the proxy stops first, then the view is released
          // and hidden.
          proxy.stopRender(isFirst);
          videoView.release();
          videoView.setVisibility(View.GONE);
        }
      }
    }

    @Override
    public void onRenderOperations(@NonNull List<RenderOperation> operations) {
      ProxyUiCallback uiCallback = this.getProxy();
      if (uiCallback != null) {
        uiCallback.onRenderOperations(operations);
      }
    }

    @Override
    public void updateRender() {
      ActiveVideoViewProxy<ZmActiveUserVideoView> proxy = (ActiveVideoViewProxy)this.getProxy();
      if (proxy != null) {
        proxy.updateRender();
      }
    }

    @Override
    public void refreshRender() {
      ProxyUiCallback uiCallback = this.getProxy();
      if (uiCallback != null) {
        uiCallback.refreshRender();
      }
    }

    @Override
    public void resetRender() {
      ActiveRenderProxyUi uiCallback = this.getProxy();
      if (uiCallback != null) {
        uiCallback.resetRender();
      }
    }

    @Override
    @Nullable
    public CmdMessage getActiveVideoInfo() {
      ActiveRenderProxyUi uiCallback = this.getProxy();
      // Null when the callback is detached or was never given a proxy.
      return uiCallback == null ? null : uiCallback.getActiveVideoInfo();
    }
  }

  /**
   * Forwards share rendering and touch queries to the bound ShareRenderViewProxy and its
   * ZmUserShareView, with the same no-proxy behaviour as VideoRenderCallback.
   */
  public static class ShareViewCallback extends AbsShareRenderCallback<ShareRenderViewProxy<ZmUserShareView>, UserShareFragment> {
    private ShareViewCallback() {
    }

    @Override
    public void startRender(@NonNull CmdMessage cmdMsg) {
      ShareRenderViewProxy<ZmUserShareView> proxy = (ShareRenderViewProxy)this.getProxy();
      if (proxy != null) {
        ZmUserShareView userShareView = (ZmUserShareView)proxy.getRenderView();
        if (userShareView != null) {
          userShareView.setVisibility(View.VISIBLE);
          // Made visible and initialized as a share renderer before the proxy starts, since
          // stopRender releases it.
          userShareView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.BaseShare, true, true);
          proxy.startRender(cmdMsg);
        }
      }
    }

    @Override
    public void stopRender(boolean isFirst) {
      ShareRenderViewProxy<ZmUserShareView> proxy = (ShareRenderViewProxy)this.getProxy();
      if (proxy != null) {
        ZmUserShareView userShareView = (ZmUserShareView)proxy.getRenderView();
        if (userShareView != null) {
          proxy.stopRender(isFirst);
          // The proxy stops before the view is released and hidden, the same order as in
          // VideoRenderCallback.
          userShareView.release();
          userShareView.setVisibility(View.GONE);
        }
      }
    }

    @Override
    public void onRenderOperations(@NonNull List<RenderOperation> operations) {
      ProxyUiCallback uiCallback = this.getProxy();
      if (uiCallback != null) {
        uiCallback.onRenderOperations(operations);
      }

    }

    @Override
    public void updateRender() {
      ShareRenderViewProxy<ZmUserShareView> proxy = (ShareRenderViewProxy)this.getProxy();
      if (proxy != null) {
        proxy.updateRender();
      }

    }

    @Override
    public void refreshRender() {
      ProxyUiCallback uiCallback = this.getProxy();
      if (uiCallback != null) {
        uiCallback.refreshRender();
      }

    }

    @Override
    public void resetRender() {
      RenderInfoHolder renderInfoHolder = this.getProxy();
      if (renderInfoHolder != null) {
        renderInfoHolder.resetRender();
      }

    }

    @Override
    public long getRenderInfo() {
      RenderInfoHolder renderInfoHolder = this.getProxy();
      // With no proxy attached, this returns 0L instead of failing.
      return renderInfoHolder != null ? renderInfoHolder.getRenderInfo() : 0L;
    }

    @Override
    @Nullable
    public Point transformTouchPoint(@NonNull Point src) {
      // The point is mapped by the render view itself. When the proxy or the view is missing, this
      // returns null rather than the source point.
      ShareRenderViewProxy<ZmUserShareView> proxy = (ShareRenderViewProxy)this.getProxy();
      if (proxy != null) {
        ZmUserShareView share = (ZmUserShareView)proxy.getRenderView();
        if (share != null) {
          return share.transformTouchPoint(src);
        }
      }

      return null;
    }

    @Override
    public boolean canScroll(float x, float y) {
      // Scrolling is refused when there is no proxy or no bound share view; otherwise the view
      // decides for the given coordinates.
      ShareRenderViewProxy<ZmUserShareView> proxy = (ShareRenderViewProxy)this.getProxy();
      if (proxy != null) {
        ZmUserShareView share = (ZmUserShareView)proxy.getRenderView();
        if (share != null) {
          return share.canScroll(x, y);
        }
      }

      return false;
    }
  }
}
