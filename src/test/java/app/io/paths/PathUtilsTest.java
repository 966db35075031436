/*
 * Checks that PathUtils.relativize normalises both paths before relativising them, and that the
 * PathText helpers write, truncate, append and read text in a given charset.
 */
package app.io.paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class PathUtilsTest {

    /**
     * Turns both strings into Paths and returns the relative path as a string.
     */
    private static String rel(String path, String base) {
        return PathUtils.INSTANCE.relativize(Paths.get(path), Paths.get(base)).toString();
    }

    @Test
    public void relativizeNormalizesAndClimbsOutOfTheBase() {
        // The "." segment is dropped, leaving b/c below a.
        assertEquals("b/c", rel("a/./b/c", "a"));
        // From a/b/c, two ".." steps climb back up to a.
        assertEquals("../..", rel("a", "a/b/c"));
        assertEquals("x/y", rel("x/./y", ""));
        // A trailing slash on the base changes nothing, so the same path gives the empty relative
        // path.
        assertEquals("", rel("a/b", "a/b/"));
        assertEquals("../b", rel("../b", "../a"));
        // a base that starts above the current dir needs a path that does too
        assertThrows(IllegalArgumentException.class, () -> rel("b", "../a"));
    }

    @Test
    public void textIsWrittenAppendedAndReadBack() throws Exception {
        Path file = Files.createTempFile("paths", ".txt");
        try {
            // é takes two bytes in UTF-8, so the writes and reads must use the same charset.
            PathTextKt.writeText(file, "héllo", StandardCharsets.UTF_8);
            PathTextKt.writeText(file, "hé", StandardCharsets.UTF_8); // truncates
            // Appending to "hé" gives back "héllo".
            PathTextKt.appendText(file, "llo", StandardCharsets.UTF_8);
            assertEquals("héllo", PathTextKt.readText(file, StandardCharsets.UTF_8));
        } finally {
            // Deleted in finally, so the append check below runs against a file that no longer
            // exists.
            Files.delete(file);
        }
        // appending never creates the file
        assertThrows(NoSuchFileException.class, () -> PathTextKt.appendText(file, "x", StandardCharsets.UTF_8));
    }
}
