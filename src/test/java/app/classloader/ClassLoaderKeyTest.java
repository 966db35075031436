/*
 * Checks that ClassLoaderKey compares wrapped loaders by object identity, not by what they load.
 */
package app.classloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class ClassLoaderKeyTest {

    @Test
    public void keysMatchOnlyForTheSameLoaderObject() throws Exception {
        ClassLoader loader = getClass().getClassLoader();
        // A URL-less child of the test loader is a distinct loader object, closed by
        // try-with-resources when the test ends.
        try (URLClassLoader other = new URLClassLoader(new URL[0], loader)) {
            ClassLoaderKey key = new ClassLoaderKey(loader);
            assertEquals(key, new ClassLoaderKey(loader));
            // The key's hash is the identity hash of the loader it wraps.
            assertEquals(System.identityHashCode(loader), key.hashCode());
            assertNotEquals(key, new ClassLoaderKey(other));
            // A key never equals the bare loader it wraps.
            assertNotEquals(key, loader);
        }
    }
}
