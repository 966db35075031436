package app.shapes;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

/**
 * Interface for animation content that vends {@link Path}s.
 */
public interface PathContent extends Content {
  /**
   * The returned android.graphics.Path is a mutable object.
   */
  Path getPath();
}
