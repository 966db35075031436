/*
 * Watches layout changes of a root view for the lifetime of a subscription handler and passes each
 * change to a consumer that reports keyboard visibility through a callback.
 */
package com.syrino.android.ui.utils;

import android.view.View;

import com.jakewharton.rxbinding3.view.RxView;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import uiutils.KeyboardLayoutConsumer;

public class KeyboardHandler
{
    public static boolean keyboardShown;

    public static void bindKeyboardListener(View rootView, SubscriptionHandler handler, MNConsumer<Boolean> onKeyboardShown)
    {
        // The lifecycle transformer is applied before subscribing, so the stream ends with the
        // handler.
        RxView.layoutChanges(rootView)
              .compose(RxUtil.bindToLifecycle(handler))
              .subscribe(new KeyboardLayoutConsumer(rootView, onKeyboardShown));
    }
}
