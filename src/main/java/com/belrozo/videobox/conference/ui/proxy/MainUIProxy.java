/*
 * Acts as the conference's main UI proxy by owning four picture-in-picture child proxies and
 * passing lifecycle calls on to them. setActivity first rebuilds the children, then binds each one
 * to the same activity. release releases every child and empties the list before the base class
 * lets go of the activity.
 */
package com.belrozo.videobox.conference.ui.proxy;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.ui.proxy.pip.ConfSharePipUIProxy;
import com.belrozo.videobox.conference.ui.proxy.pip.ConfStatePipUIProxy;
import com.belrozo.videobox.conference.ui.proxy.pip.ConfStatusPipUIProxy;
import com.belrozo.videobox.conference.ui.proxy.pip.PipUIProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

/**
 * 会议主界面UI代理
 */
public class MainUIProxy extends BaseConfUIProxy {
   private List<BaseConfUIProxy> proxies = new ArrayList<>();

   /**
    * Old children are released before the list is cleared, so a repeated setActivity does not
    * leave earlier children holding observers or the activity. The add order decides the order in
    * which the children receive setActivity.
    */
   private void initProxies() {
      for (BaseConfUIProxy proxy : proxies) {
         proxy.release();
      }
      proxies.clear();

      proxies.add(new ConfStatusPipUIProxy());
      proxies.add(new PipUIProxy());
      proxies.add(new ConfStatePipUIProxy());
      proxies.add(new ConfSharePipUIProxy());
   }

   @Override
   public void setActivity(@NonNull ZMActivity activity) {
      super.setActivity(activity);
      initProxies();
      for (BaseConfUIProxy proxy : proxies) {
         proxy.setActivity(activity);
      }

      ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
      // Only checks that a conference view model exists, reporting through ZmExceptionDumpUtils
      // when it is null.
      if (viewModel == null) {
         ZmExceptionDumpUtils.throwNullPointException("attach");
      }
   }

   @Override
   public void release() {
      for (BaseConfUIProxy proxy : proxies) {
         proxy.release();
      }
      proxies.clear();
      super.release();
   }

   @NonNull
   @Override
   public String getProxyName() {
      return "ZmConfMainUIProxy";
   }
}
