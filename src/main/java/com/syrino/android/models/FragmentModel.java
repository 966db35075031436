package com.syrino.android.models;

import androidx.annotation.StringDef;
import androidx.fragment.app.Fragment;

import com.syrino.android.app.callbacks.MNPair;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores named Serializable values for a fragment; each value is flagged as permanent (true) or
 * one-shot (false).
 */
public class FragmentModel implements Serializable
{
    // The actual identification values are a String
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            Field.FIELD_MEMBER_INFO,
            Field.FIELD_POST_CARD,
            Field.FIELD_REQUEST_ID,
            Field.FIELD_STRIPE_PAYLOAD
    })
    public @interface Field
    {
        String FIELD_MEMBER_INFO = "field:member_info";
        String FIELD_POST_CARD = "field:post_card";
        String FIELD_REQUEST_ID = "field:request_id";
        String FIELD_STRIPE_PAYLOAD = "field:stripe_payload";
    }

    private final String mFragmentClass;
    private final Map<String, MNPair<Serializable, Boolean>> mFieldMap;

    public FragmentModel(Fragment fragment)
    {
        mFragmentClass = fragment.getClass().getSimpleName();
        mFieldMap = new HashMap<>();
    }

    /**
     * Attaches a Serializable field to the class permanently.
     */
    public FragmentModel attachField(@Field String key, Serializable item)
    {
        // First attach wins; a later attach under the same key, permanent or temporary, is ignored
        // rather than overwriting.
        if (!mFieldMap.containsKey(key))
        {
            mFieldMap.put(key, new MNPair<>(item, true));
        }

        return this;
    }

    /**
     * Attaches a Serializable field to the class that may only be retrieved once.
     */
    public FragmentModel attachTemporaryField(@Field String key, Serializable item)
    {
        if (!mFieldMap.containsKey(key))
        {
            mFieldMap.put(key, new MNPair<>(item, false));
        }

        return this;
    }

    /**
     * Retrieves a field by name. This does NOT remove the field and is non-destructive. Consider using {@link #getField(String)}
     */
    public Serializable readField(@Field String key, Serializable defaultItem)
    {
        if (mFieldMap.containsKey(key))
        {
            // A stored null is returned as null, not as defaultItem, since presence is checked by
            // key.
            return mFieldMap.get(key).first;
        }
        else
        {
            return defaultItem;
        }
    }

    /**
     * Retrieves a field by name as an integer. This does NOT remove the field and is non-destructive. Consider using {@link #getFieldAsInteger(String, Integer)}
     */
    public Integer readFieldAsInteger(@Field String key, Integer defaultItem)
    {
        // The cast throws ClassCastException if the stored value has another type; the default is
        // returned only when the key is absent.
        return (Integer) readField(key, defaultItem);
    }

    /**
     * Retrieves a field by name as a long. This does NOT remove the field and is non-destructive. Consider using {@link #getFieldAsLong(String, Long)}
     */
    public Long readFieldAsLong(@Field String key, Long defaultItem)
    {
        return (Long) readField(key, defaultItem);
    }

    /**
     * Retrieves a field by name as a string. This does NOT remove the field and is non-destructive. Consider using {@link #getFieldAsString(String, String)}
     */
    public String readFieldAsString(@Field String key, String defaultItem)
    {
        return (String) readField(key, defaultItem);
    }

    /**
     * Retrieves a field by name. This removes a temporary field and IS destructive. Consider using {@link #readField(String, Serializable)}
     */
    public Serializable getField(@Field String key)
    {
        return getField(key, null);
    }

    /**
     * Retrieves a field by name. This removes a temporary field and IS destructive. Consider using {@link #readField(String, Serializable)}
     */
    public Serializable getField(@Field String key, Serializable defaultItem)
    {
        if (mFieldMap.containsKey(key))
        {
            MNPair<Serializable, Boolean> field = mFieldMap.get(key);

            // Only temporary fields are removed; permanent ones survive any number of reads.
            if (!field.second)
            {
                mFieldMap.remove(key);
            }

            return field.first;
        }
        else
        {
            return defaultItem;
        }
    }

    /**
     * Retrieves a field by name as an integer. This removes a temporary field and IS destructive. Consider using {@link #readFieldAsInteger(String, Integer)}
     */
    public Integer getFieldAsInteger(@Field String key, Integer defaultItem)
    {
        // Like the read variants, a value of the wrong type throws, and for a temporary field it
        // is already removed when the cast fails.
        return (Integer) getField(key, defaultItem);
    }

    /**
     * Retrieves a field by name as a long. This removes a temporary field and IS destructive. Consider using {@link #readFieldAsLong(String, Long)}
     */
    public Long getFieldAsLong(@Field String key, Long defaultItem)
    {
        return (Long) getField(key, defaultItem);
    }

    /**
     * Retrieves a field by name as a string. This removes a temporary field and IS destructive. Consider using {@link #readFieldAsString(String, String)}
     */
    public String getFieldAsString(@Field String key, String defaultItem)
    {
        return (String) getField(key, defaultItem);
    }


    public String getFragmentClass()
    {
        return mFragmentClass;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(mFragmentClass)
                .append(".")
                .append(super.toString())
                .append(" {");

        for (Map.Entry<String, MNPair<Serializable, Boolean>> entry : mFieldMap.entrySet())
        {
            sb.append("\n");
            // Lists every field, including temporary ones not yet taken, without consuming them.
            sb.append(String.format("%s = %s", entry.getKey(), entry.getValue().first));
        }

        sb.append("}");

        return sb.toString();
    }
}
