package com.syrino.android.presenters.utils;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.fragments.MBFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is supposed to contain the methods that are generally not approved
 * best practices in this codebase. These methods should be used
 * carefully and documented fully with reasoning about their usage.
 */
public class HackUtil
{
    public static <E> boolean arrayContains(E[] array, E value)
    {
        // A null value is matched only by null elements, so equals is never called on null.
        if (value == null)
        {
            for (E e : array)
            {
                if (e == null)
                {
                    return true;
                }
            }
        }

        else
        {
            for (E e : array)
            {
                // The identity check handles a match first; equals covers equal values that are
                // different objects.
                if (e == value || value.equals(e))
                {
                    return true;
                }
            }
        }

        return false;
    }
    //region Collection Helpers

    public static <T> ArrayList<T> createList(T... objects)
    {
        // The asList view is copied into a new ArrayList, so the result can grow and does not
        // share storage with the varargs array.
        return new ArrayList<>(Arrays.asList(objects));
    }

    /**
     * A function to create a {@link HashMap} with just the one item.
     *
     * @param key the data key
     * @param item the data value
     * @return a hash map of a single item
     */
    public static <K, V> HashMap<K, V> createMap(K key, V item)
    {
        HashMap<K, V> data = new HashMap<>();
        data.put(key, item);
        return data;
    }

    public static <K, V> HashMap<K, V> createMap(K[] keys, V[] values)
    {
        // Arrays of different lengths are rejected, so no key is ever left without a value.
        if (keys.length != values.length)
        {
            throw new IllegalArgumentException("Key Value Array Length Mismatch");
        }

        HashMap<K, V> hashMap = new HashMap<>();

        for (int index = 0; index < keys.length; index++)
        {
            // With duplicate keys, the later value wins.
            hashMap.put(keys[index], values[index]);
        }

        return hashMap;
    }

    //endregion

    /////////////////////////////////////////////////
    //region Dialog Arguments
    /////////////////////////////////////////////////

    /**
     * Will attach a {@link Serializable} argument into the provided fragments argument
     * {@link Bundle}. This method should be used to set the dialog's arguments.
     * <p>
     * Use only at the time when the dialog is being initialized.
     *
     * @param fragment the dialog fragment to attach the args to.
     * @param key the data key
     * @param value the data value
     */
    public static void attachDialogArg(MBDialog fragment, String key, Serializable value)
    {
        Bundle args;
        // A Bundle is created and attached only when none exists yet; otherwise the existing
        // arguments are added to, so earlier keys are kept.
        if (fragment.getArguments() == null)
        {
            args = new Bundle();
            fragment.setArguments(args);
        }
        else
        {
            args = fragment.getArguments();
        }

        args.putSerializable(key, value);
    }

    /**
     * Will attach {@link Serializable} arguments into the provided fragments argument
     * {@link Bundle}. This method should be used to set the dialog's arguments.
     * <p>
     * Use only at the time when the dialog is being initialized.
     *
     * @param fragment the dialog fragment to attach the args to.
     * @param data the data {@link Map} of arguments to attach
     */
    public static void attachDialogArgs(MBDialog fragment, Map<String, Serializable> data)
    {
        Bundle args;
        if (fragment.getArguments() == null)
        {
            args = new Bundle();
            fragment.setArguments(args);
        }
        else
        {
            args = fragment.getArguments();
        }

        for (Map.Entry<String, Serializable> entry : data.entrySet())
        {
            // Existing keys in the Bundle are overwritten by entries from the map.
            args.putSerializable(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Will attach a {@link Serializable} argument into the provided fragments argument
     * {@link Bundle} after it has already been created. This will allow changing
     * of the data set over time.
     * <p>
     * Use with caution. {@link Bundle} has its own persistence and considerations
     * you need to make when using it.
     *
     * @param fragment the fragment to attach the args to.
     * @param key the data key
     * @param value the data value
     */
    @kotlin.Deprecated(message = "Use withArgs fragment extension instead.")
    public static void attachFragmentArg(MBFragment fragment, String key, Serializable value)
    {
        Bundle args;
        if (fragment.getArguments() == null)
        {
            args = new Bundle();
            fragment.setArguments(args);
        }
        else
        {
            args = fragment.getArguments();
        }

        args.putSerializable(key, value);
    }

    /**
     * Will attach {@link Serializable} arguments into the provided fragments argument
     * {@link Bundle} after it has already been created. This will allow changing
     * of the data set over time.
     * <p>
     * Use with caution. {@link Bundle} has its own persistence and considerations
     * you need to make when using it.
     *
     * @param fragment the fragment to attach the args to.
     * @param data the data {@link Map} of arguments to attach
     */
    @kotlin.Deprecated(message = "Use withArgs fragment extension instead.")
    public static void attachFragmentArgs(MBFragment fragment, Map<String, Serializable> data)
    {
        Bundle args;
        if (fragment.getArguments() == null)
        {
            args = new Bundle();
            fragment.setArguments(args);
        }
        else
        {
            args = fragment.getArguments();
        }

        for (Map.Entry<String, Serializable> entry : data.entrySet())
        {
            args.putSerializable(entry.getKey(), entry.getValue());
        }
    }

    //endregion

    public static <T> void forEach(Iterable<T> iterable, MNConsumer<T> consumer)
    {
        // A null iterable is a no-op; a null consumer still walks the iterable but does nothing.
        if (iterable == null)
        {
            return;
        }

        for (T t : iterable)
        {
            if (consumer != null)
            {
                consumer.accept(t);
            }
        }
    }

    public static <K, V> V getOrDefault(@NonNull Map<K, V> map, K key, V defaultValue)
    {
        V value = map.get(key);
        // containsKey separates a key stored with null from a missing key, so a stored null is
        // returned rather than the default.
        return value != null || map.containsKey(key)
               ? value
               : defaultValue;
    }

    public static boolean isNullOrEmpty(List<?> list)
    {
        return list == null || list.isEmpty();
    }

    public static <T> T magicCast(Object o)
    {
        // The cast is unchecked; a wrong type only fails later, where the result is used as T.
        return (T) o;
    }


    public static <T> T firstOrDefault(List<T> list, T defaultValue)
    {
        // A non-empty list is required by first and last; these variants return the default for an
        // empty list instead of throwing.
        return list.isEmpty() ? defaultValue : first(list);
    }

    public static <T> T lastOrDefault(List<T> list, T defaultValue)
    {
        return list.isEmpty() ? defaultValue : last(list);
    }

    public static <T> T first(List<T> list)
    {
        return list.get(0);
    }

    public static <T> T last(List<T> list)
    {
        return list.get(list.size() - 1);
    }

}
