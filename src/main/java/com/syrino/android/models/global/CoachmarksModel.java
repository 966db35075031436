/*
 * Keeps in memory which one-time hints still need showing. Values for the keys listed in
 * Coachmarks are loaded once from SharedPrefUtil and written back as each hint is marked shown.
 * Boolean keys start true, meaning show, until marked. Set keys hold the string ids of items
 * already shown, so a hint keeps showing for an id until that id is added. Both
 * shouldShowCoachmark methods return false for a key not listed in Coachmarks.
 */
package com.syrino.android.models.global;

import com.syrino.android.models.configs.Coachmarks;
import com.syrino.android.models.utils.SharedPrefUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class CoachmarksModel {
    public HashMap<String, Boolean> booleanValues;
    public HashMap<String, Set<String>> setValues;

    public static CoachmarksModel instance;

    /**
     * The first call builds the instance, and that is the only time preferences are read; the
     * cached maps are then reused on later calls.
     */
    public static CoachmarksModel getInstance() {
        if (instance == null) {
            instance = new CoachmarksModel();
        }

        return instance;
    }

    public CoachmarksModel() {
        booleanValues = new HashMap<>();
        setValues = new HashMap<>();

        for (String key : Coachmarks.getAllBooleanKeys()) {
            booleanValues.put(key, SharedPrefUtil.getBoolean(key, true));
        }

        for (String key : Coachmarks.getAllSetKeys()) {
            setValues.put(key, SharedPrefUtil.getStringSet(key, new HashSet<>()));
        }
    }

    /* Booleans */

    public boolean shouldShowCoachmark(String key) {
        if (booleanValues.containsKey(key)) {
            return booleanValues.get(key);
        }

        return false;
    }

    /**
     * Writes only while the hint is still pending, so repeat calls and unknown keys cause no
     * preference write.
     */
    public void markCoachmarkShown(String key) {
        if (shouldShowCoachmark(key)) {
            booleanValues.put(key, false);
            SharedPrefUtil.putBoolean(key, false);
        }
    }

    /* Sets */

    public boolean shouldShowCoachmark(String key, long id) {
        if (setValues.containsKey(key)) {
            return !setValues.get(key).contains(Long.toString(id));
        }

        return false;
    }

    public void markCoachmarkShown(String key, long id) {
        if (shouldShowCoachmark(key, id)) {
            if (!setValues.containsKey(key)) {
                setValues.put(key, new HashSet<>());
            }

            String value = Long.toString(id);
            setValues.get(key).add(value);
            SharedPrefUtil.addStringSetEntry(key, value);
        }
    }
}
