/*
 * Runs one of six fixed actions picked by kind, through ActionDispatcher.runSafely. Kinds 0, 1, 2
 * and 4 do nothing, and kind 3 logs a warning that a background image failed to load. Kind 5, or
 * any other value, sends the add-wallet click analytics event.
 */
package app.dispatch6;

import com.syrino.android.app.analytics.Analytics;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.contexts.services.MNFCMListenerService;
import com.syrino.android.data.models.Person;
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent;
import com.syrino.android.features.web3.screens.WalletManagementFragment;

import java.io.Serializable;

import kotlin.reflect.KProperty;

import timber.log.Timber;

/**
 * Actions selected by an integer kind
 */
public final class DefaultActions implements MNAction, Serializable {
  public final int kind;

  public DefaultActions(int kind) {
    this.kind = kind;
  }

  @Override
  public void runThrows() {
    switch (this.kind) {
      case 0:
      case 1:
        // These kinds return at once with no effect.
        return;
      case 2: {
        MNFCMListenerService.Companion companion = MNFCMListenerService.Companion;
        // Only the companion is read; nothing else runs for this kind.
        return;
      }
      case 3: {
        Person.Companion companion = Person.Companion;
        Timber.Forest.w("Could not load background image. Caller will have to fall back to using the URL");
        return;
      }
      case 4: {
        return;
      }
      default: {
        int stable = WalletManagementFragment.$stable;
        // The event is sent with fixed strings, so every call reports the same click.
        Analytics.sendEvent("clicked add-wallet link on your-settings", "click", "button", "add-wallet");
        return;
      }
    }
  }

  @Override
  public void run() {
    ActionDispatcher.runSafely(this);
  }

  /**
   * One shared instance per kind; composerToolbarAction is the same object as ACTION_4.
   */
  public static final DefaultActions ACTION_0 = new DefaultActions(0);
  public static final DefaultActions ACTION_1 = new DefaultActions(1);
  public static final DefaultActions ACTION_2 = new DefaultActions(2);
  public static final DefaultActions ACTION_3 = new DefaultActions(3);
  public static final DefaultActions ACTION_4 = new DefaultActions(4);
  public static final DefaultActions ACTION_5 = new DefaultActions(5);
  /** No-op for the composer toolbar's attachment check (kind 4). */
  public static final DefaultActions composerToolbarAction = ACTION_4;
}
