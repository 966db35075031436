package releases;

import timber.log.Timber;

/**
 * Checks for a newer tester release when the app comes to the foreground. Builds carry no
 * distribution service, so the check finds no release and leaves the app as it is.
 */
public final class ReleaseUpdater {
    private static ReleaseUpdater instance;

    public static synchronized ReleaseUpdater getInstance() {
        if (instance == null) instance = new ReleaseUpdater();
        return instance;
    }

    private ReleaseUpdater() {}

    public void updateIfNewReleaseAvailable() {
        Timber.d("No release distribution service configured; skipping the new release check");
    }
}
