/*
 * Lazily created singleton that holds a native handle and passes make-link results to registered
 * listeners. getInstance creates the instance and retries native init while the handle is still
 * zero. addListener keeps each listener registered once. onMakeLinkCallback forwards its four
 * arguments to each listener in registration order and hands any throwable to the default
 * uncaught-exception handler.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

public class DeepLinkV2ManagerUI {

	private final static String TAG = "DeepLinkV2ManagerUI";

	@Nullable
	private static DeepLinkV2ManagerUI instance = null;

	public interface IDeepLinkV2ManagerUIListener extends IListener {
		void onMakeLinkCallback(String originLink, String shortLink, String longLink, int reqId);
	}

	/**
	 * Adapter with an empty callback, so a subclass overrides only what it needs.
	 */
	public static abstract class DeepLinkV2ManagerUIListener implements IDeepLinkV2ManagerUIListener {
		@Override
		public void onMakeLinkCallback(@Nullable String originLink, @Nullable String shortLink, @Nullable String longLink, int reqId){
		}
	}

	/**
	 * Zero means native init has not run or has failed; initialized() tests for exactly this.
	 */
	private long mNativeHandle = 0;

	@NonNull
	private  ListenerList mListenerList = new ListenerList();

	@NonNull
	public static synchronized DeepLinkV2ManagerUI getInstance() {
		if (instance == null) {
			instance = new DeepLinkV2ManagerUI();
		}

		// Runs on every call while the handle is zero, so a failed init is retried on later calls.
		if (!instance.initialized()) {
			instance.init();
		}

		return instance;
	}

	private DeepLinkV2ManagerUI() {
		init();
	}

	private void init() {
		try {
			// If nativeInit throws, the error is logged and the handle stays zero.
			mNativeHandle = nativeInit();
		} catch (Throwable e) {
			ZMLog.e(TAG, e, "init ZoomPublicRoomSearchUI failed");
		}
	}

	public void addListener(@Nullable IDeepLinkV2ManagerUIListener l) {
		if (l == null) {
			return;
		}
		// A listener already in the list is removed first, so adding it twice still leaves one
		// registration.
		IListener[] listeners = mListenerList.getAll();
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] == l) {
				removeListener((IDeepLinkV2ManagerUIListener) listeners[i]);
			}
		}
		mListenerList.add(l);
	}

	public void removeListener(IDeepLinkV2ManagerUIListener l) {
		mListenerList.remove(l);
	}

	public void onMakeLinkCallback(String originLink, String shortLink, String longLink, int reqId) {
		try {
			OnMakeLinkCallbackImpl(originLink, shortLink, longLink, reqId);
		} catch (Throwable e) {
			Thread uncaughtThread = Thread.currentThread();
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(uncaughtThread, e);
		}
	}

	private void OnMakeLinkCallbackImpl(String originLink, String shortLink, String longLink, int reqId) {
		ZMLog.d(TAG, "OnMakeLinkCallbackImpl begin");
		IListener[] listeners = mListenerList.getAll();
		if (listeners != null) {
			// Each entry is cast to the listener interface; addListener accepts only that type.
			for (IListener l : listeners) {
				((IDeepLinkV2ManagerUIListener) l).onMakeLinkCallback(originLink, shortLink, longLink, reqId);
			}
		}

		ZMLog.d(TAG, "OnMakeLinkCallbackImpl end ");
	}

	private boolean initialized() {
		return mNativeHandle != 0;
	}

	private native long nativeInit();

	private native void nativeUninit(long nativeHandle);

	public long getNativeHandle() {
		return mNativeHandle;
	}
}
