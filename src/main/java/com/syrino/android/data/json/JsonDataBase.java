package com.syrino.android.data.json;

import java.io.Serializable;

/**
 * Declares the emptiness check in Java so Kotlin callers can read it both as isEmpty() and as
 * the isEmpty property, on Kotlin and Java models alike.
 */
public abstract class JsonDataBase implements Serializable
{
    public abstract boolean isEmpty();

    public boolean isNotEmpty()
    {
        return !isEmpty();
    }
}
