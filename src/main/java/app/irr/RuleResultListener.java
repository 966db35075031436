/*
 * Turns a rule-engine verdict into a change on the held layout: nothing happens while layout.z is
 * false; a true verdict calls y.onShow when y is set and then sets state NUDGE, and a false one
 * calls a().
 */
package app.irr;

import net.dornelin.irr.IrrLayout;
import net.dornelin.ruli.RuleEngine;

public final class RuleResultListener implements RuleEngine.OnRulesEvaluatedListener {

    public final IrrLayout layout;

    public RuleResultListener(final IrrLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onResult(final boolean shouldBeVisible) {
        if (!layout.z) {
            return;
        }
        if (shouldBeVisible) {
            if (layout.y != null) {
                layout.y.onShow(layout);
            }
            layout.setState(IrrLayout.State.NUDGE);
        } else {
            layout.a();
        }
    }

}
