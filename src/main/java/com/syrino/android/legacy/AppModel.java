/*
 * Keeps one shared instance that records, per current network id, whether the pulse animation is
 * still enabled. It stores that map as a JSON string in shared preferences under a single key.
 * Call initialize before shouldShowPulse or disablePulse, because it is the only place pulseStates
 * is assigned.
 */
package com.syrino.android.legacy;

import android.graphics.Bitmap;

import com.syrino.android.features.content.shared.data.DraftMiveRo;
import com.syrino.android.models.utils.SharedPrefUtil;
import com.syrino.android.presenters.utils.JsonConverter;

import app.actions2.Networks;

import java.util.Map;

@kotlin.Deprecated(message = "This should be deleted ASAP")
public class AppModel
{
    public static AppModel instance;

    public Map<Long, Boolean> pulseStates;
    public Bitmap screenShot;

    public static AppModel getInstance()
    {
        if (instance == null)
        {
            instance = new AppModel();
        }
        return instance;
    }

    public void disablePulse()
    {
        if (shouldShowPulse())
        {
            Long id = Networks.current().getId();
            pulseStates.put(id, false);
            // The whole map is re-serialized, so the preference always mirrors every network's
            // flag, not just the current one.
            SharedPrefUtil.putString("pref_enable_pulse_animation", JsonConverter.serializeBooleanMap(pulseStates));
        }
    }

    public void initialize()
    {
        pulseStates = JsonConverter.deserializeBooleanMap(SharedPrefUtil.getString("pref_enable_pulse_animation"));
    }

    public boolean shouldShowPulse()
    {
        // An id with no entry counts as enabled. With an empty map this returns true until
        // disablePulse stores false for that id.
        return !pulseStates.containsKey(Networks.current().getId())
                || pulseStates.get(Networks.current().getId());
    }

    public void cleanUpWhenSignOut()
    {
        DraftMiveRo.deleteAllDraftQuickPosts();
    }

    public void reset()
    {
        // Reloads pulseStates from the stored preference.
        initialize();
    }
}
