/*
 * Value-style Resource holding a nullable type and a required label map, with equality and hashing
 * built from both.
 */
package opencensus.resource;

import app.builder.TextBuilder;

import io.opencensus.resource.Resource;

import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

public final class ResourceValue extends Resource {

    public final Map<String, String> labels;
    public final String type;

    public ResourceValue(@Nullable String type, Map<String, String> labels) {
        this.type = type;
        // Null labels fail at once with a NullPointerException; the map is stored as given.
        this.labels = Objects.requireNonNull(labels, "Null labels");
    }

    @Override
    @Nullable
    public String getType() {
        return type;
    }

    @Override
    public Map<String, String> getLabels() {
        return labels;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any Resource with a matching type and labels counts as equal, read through its getters;
        // a null type matches only a null type.
        if (o instanceof Resource) {
            Resource that = (Resource) o;
            return ((this.type == null) ? (that.getType() == null) : this.type.equals(that.getType()))
                    && this.labels.equals(that.getLabels());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiply-then-xor over type and labels; for a null type and empty labels, the int
        // overflow gives -721379959.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (type == null) ? 0 : this.type.hashCode();
        h$ *= 1000003;
        h$ ^= labels.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return TextBuilder.newBuilder("Resource{type=")
                .append(type).append(", labels=")
                .append(labels)
                .append("}").toString();
    }
}
