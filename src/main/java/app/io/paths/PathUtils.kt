package app.io.paths

import java.nio.file.Path
import java.nio.file.Paths
import kotlin.math.min

object PathUtils {
    @JvmField
    val CURRENT: Path = Paths.get("")
    @JvmField
    val PARENT: Path = Paths.get("..")

    /**
     * Return path relative to base
     */
    fun relativize(path: Path, base: Path): Path {
        // Both sides are normalized so "a/./b" and "a/b" compare equal.
        val a = base.normalize()
        val b = path.normalize()

        // Compute relative path
        val diff = a.relativize(b)
        // Example: base "../a" with path "b" throws, while base "../a" with path "../b" passes
        // this check.
        for (i in 0 until min(a.nameCount, b.nameCount)) {
            // leading ".." parts of base must be matched by ".." parts of path
            if (a.getName(i) == PARENT) {
                if (b.getName(i) == PARENT) {
                    continue
                }
                throw IllegalArgumentException("Unable to compute relative path")
            }
            break
        }

        // A trailing separator is dropped from the relative path; against an empty base
        // the normalized path is returned as is
        return if (b == a || a != CURRENT) {
            val diffString = diff.toString()
            if (diffString.endsWith(diff.fileSystem.separator)) diff.fileSystem.getPath(diffString.dropLast(diff.fileSystem.separator.length)) else diff
        } else {
            b
        }
    }

}
