/*
 * Shows conference tip, focus-mode and picture-in-picture dialogs, plays the pin-video fade
 * animations, and keeps scene state in step with network, locale and toolbar changes. setActivity
 * and observeConfLiveData register observers through userLiveData. PIN_VIDEO changes reach the
 * enter or leave animation through onPinVideoStarted or onPinVideoStopped, REMOVE_FADEVIEW hides
 * the fade view, and ON_TOOLBAR_VISIBILITY reaches postToolbarRefresh. Listener setup comes in
 * pairs: registerDisplayListener with unregisterDisplayListener, and addUIListeners with
 * removeUIListeners2. Methods that need the activity read it from the base class's weak reference
 * and skip that work when it is gone.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.p_2;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.common.CommonContextHolder;
import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.module.AudioStatusMgr;
import com.belrozo.videobox.conference.module.CommonStatusMgr;
import com.belrozo.videobox.conference.module.VideoStatusMgr;
import com.belrozo.videobox.conference.ui.dialog.ConfPipDialog;
import com.belrozo.videobox.conference.ui.proxy.pip.PipUIProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.dialog.ConfTipDialog;
import com.belrozo.videobox.share.ShareSessionManager;
import com.belrozo.videobox.view.TipDialogUtils;

import java.util.HashMap;
import java.util.Objects;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.proguard.FocusModeTipDialog;
import us.zoom.videomeetings.R;

/**
 * dialog放到这个代理实现，view和非view
 */
public class DialogUIProxy extends PipUIProxy {
   @Override
   public void registerDisplayListener() {
      super.registerDisplayListener();
      networkStateListener.onNetworkStateChanged();
      CommonStatusMgr.getInstance().addNetworkStateListener(networkStateListener);
      ZMActivity activity = getActivity2();
      if (activity != null) {
         CommonContextHolder.setActivity(activity);
         CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo().onConfUIStarted(activity);
      }
   }

   @Override
   public void unregisterDisplayListener() {
      super.unregisterDisplayListener();
      // Removes the network listener added in registerDisplayListener, after the superclass has
      // run its own cleanup.
      CommonStatusMgr.getInstance().removeNetworkStateListener(networkStateListener);
   }

   @Override
   public void addUIListeners() {
      super.addUIListeners();
      Context activity = getActivity2();
      if (activity == null) {
         return;
      }
      // The locale receiver registered here is unregistered in removeUIListeners2. Android's
      // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
      // so the two calls must stay paired.
      IntentFilter localeFilter = new IntentFilter();
      localeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
      activity.registerReceiver(configReceiver, localeFilter);

      CommonStatusMgr.getInstance().startWifiPolling();
      CommonStatusMgr.getInstance().startListenNetworkState(activity);

      AudioStatusMgr.getInstance().registerVolumeReceiver(activity);

      VideoStatusMgr.getInstance().registerAppListener();
   }

   @Override
   public void removeUIListeners2() {
      super.removeUIListeners2();
      Context activity = getActivity2();
      if (activity == null) {
         return;
      }
      activity.unregisterReceiver(configReceiver);
   }

   /**
    * The leave-pin toast is shown first, so it appears even when the fade views are missing from
    * the layout. Both fade views then grow horizontally from zero to full width at unchanged
    * height. The first pivots on its left edge (x 0.0) and the second on its right edge (x 1.0),
    * both at half height, and the 1 arguments make these pivots relative to each view.
    */
   private void playLeavePinVideoAnimation(@NonNull ZMActivity activity) {
      final ImageView fadeview = (ImageView) activity.findViewById(R.ViewIds.fadeview);
      final ImageView fadeview1 = (ImageView) activity.findViewById(R.ViewIds.fadeview1);
      ZMToast.show(activity, activity.getString(R.string.zm_msg_doubletap_leave_pinvideo),
              Toast.LENGTH_SHORT, Integer.valueOf(Gravity.CENTER));
      if (fadeview == null || fadeview1 == null) {
         return;
      }
      ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, 1, 0.0f, 1, 0.5f);
      ScaleAnimation scaleAnimation1 = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, 1, 1.0f, 1, 0.5f);
      scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationStart(Animation animation) {
         }

         @Override
         public void onAnimationRepeat(Animation animation) {
         }

         @Override
         public void onAnimationEnd(Animation animation) {
            fadeview.setVisibility(View.GONE);
            fadeview1.setVisibility(View.GONE);
         }
      });
      scaleAnimation.setDuration(1000);
      scaleAnimation1.setDuration(1000);
      // One repeat in REVERSE mode makes each animation run 1000 ms forward and 1000 ms back,
      // about 2000 ms in all, ending at zero width. Only the first animation has a listener, and
      // it hides both views; this works because both animations share the same duration and repeat
      // settings.
      scaleAnimation.setRepeatCount(1);
      scaleAnimation1.setRepeatCount(1);
      scaleAnimation.setRepeatMode(Animation.REVERSE);
      scaleAnimation1.setRepeatMode(Animation.REVERSE);
      fadeview.setVisibility(View.VISIBLE);
      fadeview1.setVisibility(View.VISIBLE);
      fadeview.startAnimation(scaleAnimation);
      fadeview1.startAnimation(scaleAnimation1);
   }

   /**
    * Scales the fade view from nothing to full size around its centre over 200 ms. The scene
    * switch and the enter toast happen only when that animation ends, not when it starts.
    */
   private void playEnterPinVideoAnimation(@NonNull ZMActivity activity) {
      if (p_2.c()) {
         return;
      }
      ImageView view = (ImageView) activity.findViewById(R.ViewIds.fadeview);
      if (view == null) {
         return;
      }
      ScaleAnimation fadeviewAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
      fadeviewAnim.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationStart(Animation animation) {
         }

         @Override
         public void onAnimationRepeat(Animation animation) {
         }

         @Override
         public void onAnimationEnd(Animation animation) {
            // Clears the SceneModel animating flag first, then gives SceneViewModel a new
            // ZmSceneUIInfo wrapping a ZmMainSceneUIInfo. Each model is looked up for this
            // activity and skipped if it is absent.
            SceneModel scene = (SceneModel) ConfViewModelProvider.getInstance()
                    .getViewModel(activity, SceneModel.class.getName());
            if (scene != null) {
               scene.setAnimating(false);
            }
            SceneViewModel model = (SceneViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(activity, SceneViewModel.class.getName());
            if (model != null) {
               ZmMainSceneUIInfo mainSceneUIInfo
                       = new ZmMainSceneUIInfo<>(1, null);
               ZmSceneUIInfo scene1 =
                       new ZmSceneUIInfo(2, mainSceneUIInfo);
               model.setSceneUIInfo(scene1);
            }
            ZMToast.show(activity, activity.getString(R.string.zm_msg_doubletap_enter_pinvideo),
                    Toast.LENGTH_SHORT, Integer.valueOf(Gravity.CENTER));

         }
      });
      fadeviewAnim.setDuration(200);
      view.setVisibility(View.VISIBLE);
      view.startAnimation(fadeviewAnim);
   }

   /**
    * Leadership tips are shown and dismissed through ConfPipDialog.
    */
   @Override
   public void showLeadershipTip(ZMActivity activity) {
      ConfPipDialog.show(activity);
   }

   @Override
   public void hideLeadershipTip(FragmentManager fragmentManager) {
      ConfPipDialog.dismissDialog(fragmentManager);
   }

   /**
    * 显示提示框
    * @param fragmentManager FragmentManager
    * @param tip 文本信息
    */
   @Override
   public void showTip(FragmentManager fragmentManager, String tip) {
      TipDialogUtils.showTip(fragmentManager, tip);
   }

   /**
    * 根据文本信息显示dialog，可以设定倒计时
    * @param fragmentManager FragmentManager
    * @param title title
    * @param subtitle subtitle
    * @param msg 内容
    * @param countDowntimer 时间
    */
   @Override
   public void showTimedTip(FragmentManager fragmentManager, String title, String subtitle, String msg, long countDowntimer) {
      TipDialogUtils.showTimedTip(fragmentManager, title, subtitle,msg,countDowntimer);
   }

   /**
    * 隐藏dialog
    * @param fragmentManager FragmentManager
    */
   @Override
   public void hideTipDialog(@Nullable FragmentManager fragmentManager) {
      ConfTipDialog.dismiss(fragmentManager);
   }

   @Override
   public void showFocusModeDialog(@Nullable FragmentManager fragmentManager, int equip) {
      FocusModeTipDialog.show(fragmentManager, equip);
   }

   @Override
   public void hideFocusModeTip(@Nullable FragmentManager fragmentManager) {
      FocusModeTipDialog.dismiss(fragmentManager);
   }

   /**
    * No toast is shown here. When spoken feedback is on, the focus-mode-stopped string is
    * announced through the window's decor view; otherwise nothing happens.
    */
   @Override
   public void showActivityToast(@NonNull ZMActivity activity, int equip) {
      if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
         ZmAccessibilityUtils.announceForAccessibilityCompat(activity.getWindow().getDecorView(),
                 R.string.zm_acc_focus_mode_stop_271149);
      }
   }

   /**
    * 监听网络状态变化
    */
   @NonNull
   private CommonStatusMgr.NetworkStateListener networkStateListener = new CommonStatusMgr.NetworkStateListener() {
      @Override
      public void onNetworkStateChanged() {
         SceneViewModel viewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                 .getViewModel(getActivity2(), SceneViewModel.class.getName());
         if (null != viewModel) {
            viewModel.onNetworkStateChanged();
         }
      }
   };

   /**
    * 监听系统语言切换
    */
   @NonNull
   private BroadcastReceiver configReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         ZMLog.d(getProxyName(), "onReceive");
         Resources res = context.getResources();
         if (res != null) {
            Configuration newConfig = res.getConfiguration();
            if (newConfig == null) {
               return;
            }
            ShareSessionManager.getInstance().onConfigurationChanged(newConfig);
         }
      }
   };

   /**
    * Posts the refresh to the inherited handler, so it runs in a later message rather than inside
    * the live-data callback. The scene view model is notified if it is present, and ZmImmersiveMgr
    * is notified in every case.
    */
   private void postToolbarRefresh() {
      handler.post(new Runnable() {
         @Override
         public void run() {
            SceneViewModel viewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getActivity2(), SceneViewModel.class.getName());
            if (viewModel != null) {
               viewModel.onToolbarVisibilityChanged();
            }
            ZmImmersiveMgr.getInstance().onToolbarVisibilityChanged();
         }
      });
   }

   /**
    * Static entry point used by toolbarVisibilityObserver; it only delegates to
    * postToolbarRefresh.
    */
   public static void refreshToolbar(DialogUIProxy proxy) {
      proxy.postToolbarRefresh();
   }

   @Override
   public void observeConfLiveData(@Nullable ZMActivity activity) {
      super.observeConfLiveData(activity);

      // Each live-data type maps to one observer, and the whole map is registered in one call to
      // userLiveData.addObservers. Registering through the helper lets the base class's release
      // clear these observers.
      HashMap<ZmConfLiveDataType, Observer> map = new HashMap<>();
      map.put(ZmConfLiveDataType.PIN_VIDEO, new Observer<Boolean>() {
         @Override
         public void onChanged(Boolean isPinVideoEnable) {
            // A null value throws NullPointerException with the message HOST_CHANGE. True plays
            // the enter animation and false the leave animation, in both cases only while the
            // activity is still held.
            Objects.requireNonNull(isPinVideoEnable, "HOST_CHANGE");
            ZMActivity activity = getActivity2();
            if (activity == null) {
               return;
            }
            if (isPinVideoEnable) {
               onPinVideoStarted(DialogUIProxy.this, activity);
            } else {
               onPinVideoStopped(DialogUIProxy.this, activity);
            }
         }
      });
      map.put(ZmConfLiveDataType.REMOVE_FADEVIEW, new Observer<Boolean>() {
         @Override
         public void onChanged(Boolean show) {
            // The Boolean value is only checked for null; whether it is true or false, the fade
            // view is hidden.
            Objects.requireNonNull(show, "HOST_CHANGE");
            Activity activity = getActivity2();
            if (activity == null) {
               return;
            }
            View fadeview = activity.findViewById(R.ViewIds.fadeview);
            if (fadeview != null) {
               fadeview.setVisibility(View.GONE);
            }
         }
      });

      userLiveData.addObservers(activity, activity, map);

   }

   @NonNull
   private Observer<Boolean> toolbarVisibilityObserver = new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean show) {
         if (show == null) {
            return;
         }
         DialogUIProxy.refreshToolbar(DialogUIProxy.this);
      }
   };

   public static void onPinVideoStarted(DialogUIProxy uiHost, ZMActivity activity) {
      uiHost.playEnterPinVideoAnimation(activity);
   }

   public static void onPinVideoStopped(DialogUIProxy uiHost, ZMActivity activity) {
      uiHost.playLeavePinVideoAnimation(activity);
   }

   @Override
   public void setActivity(@NonNull ZMActivity activity) {
      super.setActivity(activity);

      // When no conference view model exists for the activity, the gap is reported and no toolbar
      // observer is added, so toolbar visibility changes refresh nothing for this activity.
      ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
      if (viewModel == null) {
         ZmExceptionDumpUtils.throwNullPointException("attach");
         return;
      }

      ZmMutableLiveData sceneModelLiveData
              = viewModel.getConfLiveData().getLiveData(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY);
      if (sceneModelLiveData != null) {
         userLiveData.addObserver(sceneModelLiveData, sceneModelLiveData.wrapObserver(toolbarVisibilityObserver));
      } else {
         ZmExceptionDumpUtils.throwNullPointException("attach");
      }
   }

   @NonNull
   @Override
   public String getProxyName() {
      return "ZmConfDialogUIProxy";
   }
}
