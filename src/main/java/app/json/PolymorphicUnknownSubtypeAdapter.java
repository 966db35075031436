/*
 * Acts as the Moshi adapter for unregistered polymorphic subtypes. Reading discards the whole
 * current JSON value and returns the fixed fallback, so every unknown subtype decodes to that one
 * placeholder. Writing is refused with an IllegalArgumentException whose message cites factory.d,
 * the value and its class.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory;

import app.builder.TextBuilder;

import java.io.IOException;

import javax.annotation.Nullable;

public final class PolymorphicUnknownSubtypeAdapter extends JsonAdapter<Object>
{
    public final PolymorphicJsonAdapterFactory factory;
    public final Object fallbackValue;

    public PolymorphicUnknownSubtypeAdapter(PolymorphicJsonAdapterFactory factory, Object fallbackValue)
    {
        this.factory = factory;
        this.fallbackValue = fallbackValue;
    }

    @Nullable
    @Override
    public Object fromJson(JsonReader reader) throws IOException
    {
        // skipValue also consumes nested objects and arrays, leaving the reader just past the
        // value so the following fields still parse.
        reader.skipValue();
        return fallbackValue;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException
    {
        // value.getClass() throws NullPointerException first when a null value is written.
        throw new IllegalArgumentException(
            TextBuilder.message("Expected one of ")
            .append(factory.d)
            .append(" but found ")
            .append(value)
            .append(", a ")
            .append(value.getClass())
            .append(". Register this subtype.")
            .toString()
        );
    }
}
