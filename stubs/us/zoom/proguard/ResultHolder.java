// Stand-in for the module's one-shot result wrapper (an obfuscated helper class): the content is handed out once.
package us.zoom.proguard;

public class ResultHolder<T> {
    private final T content;
    private boolean handled;

    public ResultHolder(T content) {
        this.content = content;
    }

    // The content the first time, null afterwards.
    public T getContent() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }
}
