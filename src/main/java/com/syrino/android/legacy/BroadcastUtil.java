/*
 * Wraps LocalBroadcastManager so that each broadcast is an Intent whose action is the broadcast
 * name and whose extras carry a Bundle under "message_payload". Receivers made by
 * registerLocalReceiver unwrap that Bundle, tag it with the broadcast name, and pass it to a
 * consumer. The static receiversByFragment map tracks each fragment's receivers in a BiMap keyed
 * by broadcast name. unregisterLocalReceiver and toggleBroadcasts use that map to remove one
 * receiver, or to detach and reattach all of a fragment's receivers together.
 */
package com.syrino.android.legacy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.ui.fragments.MBFragment;

import java.util.HashMap;
import java.util.Map;

@kotlin.Deprecated(message = "Please use Event Bus. Beep Beep")
public class BroadcastUtil
{
    //<editor-fold desc="Quick Access">

    public static final HashMap<MBFragment, BiMap<String, BroadcastReceiver>> receiversByFragment = new HashMap<>();

    //</editor-fold>

    //<editor-fold desc="Broadcasting">

    public static void sendLocalBroadcast(String broadcastName)
    {
        // An empty Bundle is sent so that receivers always find a payload.
        sendLocalBroadcast(broadcastName, new Bundle());
    }

    public static void sendLocalBroadcast(String broadcastName, Bundle bundle)
    {
        Intent intent = new Intent(broadcastName);

        // A null bundle is replaced with an empty one, so the payload extra is always present on
        // the Intent.
        if (bundle != null)
        {
            intent.putExtra("message_payload", bundle);
        }
        else
        {
            intent.putExtra("message_payload", new Bundle());
        }

        LocalBroadcastManager.getInstance(MBApplication.getContext()).sendBroadcast(intent);
    }

    public static BroadcastReceiver registerLocalReceiver(MBFragment fragment, String broadcastName, MNConsumer<Bundle> listener)
    {
        fragment.getFragmentTag();

        BroadcastReceiver mapReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // With a null listener the receiver stays registered but ignores every intent.
                if (listener != null)
                {
                    Bundle bundle = intent.getBundleExtra("message_payload");
                    if (bundle == null)
                    {
                        bundle = new Bundle();
                    }

                    // The name is added so that one listener registered for several broadcasts can
                    // tell which one fired.
                    bundle.putString("Key::broadcast_name", broadcastName);
                    listener.accept(bundle);
                }
            }
        };

        LocalBroadcastManager.getInstance(MBApplication.getContext()).registerReceiver(mapReceiver, new IntentFilter(broadcastName));

        // Each fragment's BiMap is created on its first registration.
        if (!receiversByFragment.containsKey(fragment))
        {
            receiversByFragment.put(fragment, HashBiMap.create());
        }

        // A second registration under the same name replaces the tracked receiver, because BiMap
        // keys are unique.
        receiversByFragment.get(fragment).put(broadcastName, mapReceiver);
        return mapReceiver;
    }

    public static void unregisterLocalReceiver(MBFragment fragment, BroadcastReceiver receiver)
    {
        if (!receiversByFragment.containsKey(fragment))
        {
            // Receivers not tracked for this fragment are still unregistered from the broadcast
            // manager.
            LocalBroadcastManager.getInstance(MBApplication.getContext()).unregisterReceiver(receiver);
            return;
        }

        LocalBroadcastManager.getInstance(MBApplication.getContext()).unregisterReceiver(receiver);

        // The inverse view is backed by the forward map, so removing the receiver here also
        // removes its name entry.
        BiMap<BroadcastReceiver, String> receiverMap = receiversByFragment.get(fragment).inverse();
        String broadcastName = receiverMap.get(receiver);
        fragment.getFragmentTag();
        receiverMap.remove(receiver);

        // The fragment's entry is dropped once it has no receivers, so later toggleBroadcasts
        // calls return early for it.
        if (receiverMap.isEmpty())
        {
            receiversByFragment.remove(fragment);
        }
    }

    /**
     * Disabling only unregisters receivers and keeps them tracked, so a later call with enabled
     * true re-registers the same receiver objects under their stored names.
     */
    public static void toggleBroadcasts(MBFragment fragment, boolean enabled)
    {
        if (!receiversByFragment.containsKey(fragment))
        {
            return;
        }

        fragment.getFragmentTag();

        for (Map.Entry<String, BroadcastReceiver> entry : receiversByFragment.get(fragment).entrySet())
        {
            String broadcastName = entry.getKey();

            if (enabled)
            {
                LocalBroadcastManager.getInstance(MBApplication.getContext()).registerReceiver(entry.getValue(), new IntentFilter(entry.getKey()));
            }
            else
            {
                LocalBroadcastManager.getInstance(MBApplication.getContext()).unregisterReceiver(entry.getValue());
            }
        }
    }

    //</editor-fold>

}
