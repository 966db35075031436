/*
 * Base for the conference UI proxies. It holds the activity only through a weak reference and owns
 * two live-data attach helpers where subclasses register their observers. release clears both
 * helpers and drops the activity, and attach and detach simply call setActivity and release.
 */
package com.belrozo.videobox.conference.ui.proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataAttachHelper;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmUserLiveDataAttachHelper;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.app.ZMActivity;

public abstract class BaseConfUIProxy {
   /**
    * live data
    */
   @NonNull
   public ZmUserLiveDataAttachHelper userLiveData = new ZmUserLiveDataAttachHelper();
   @NonNull
   public ZmConfLiveDataAttachHelper confLiveData = new ZmConfLiveDataAttachHelper();

   /**
    * zmbase activity
    */
   @Nullable
   private WeakReference<ZMActivity> activityRef;

   public void setActivity(@NonNull ZMActivity activity) {
      this.activityRef = new WeakReference<>(activity);
   }

   @NonNull
   public abstract String getProxyName();

   /**
    * 获取主界面
    * @return ZMActivity
    */
   @Nullable
   public ZMActivity getActivity() {
      return getActivity2();
   }

   @Nullable
   public ZMActivity getActivity2() {
      if (this.activityRef == null) {
         return null;
      }
      return this.activityRef.get();
   }

   /**
    * 释放资源
    */
   public void release() {
      userLiveData.clear();
      confLiveData.clear();
      if (this.activityRef != null) {
         this.activityRef.clear();
      }
      this.activityRef = null;
   }

   // A proxy starts on its activity with attach and lets go of it with detach.
   public void attach(@NonNull ZMActivity activity) {
      setActivity(activity);
   }

   public void detach() {
      release();
   }
}
