package app.shapes;

import com.airbnb.lottie.animation.content.Content;

import java.util.ListIterator;

/**
 * Content that can take sibling {@link Content} from the given iterator into itself.
 */
public interface ContentAbsorber {
  /**
   * Gets the caller's own iterator, so advancing or removing here changes what the caller sees
   * next.
   */
  void absorbContent(ListIterator<Content> iterator);
}
