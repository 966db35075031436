/*
 * Registers two observers on one ZmEventLiveData under an owner that stays resumed and counts
 * deliveries across both lists. It then pauses the live data to see an event held and released.
 */
package us.zoom.core.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 74: the SDK's event live data hands each event to one observer only, and holds it back while paused. */
@RunWith(RobolectricTestRunner.class)
public class ZmEventLiveDataTest {

    @Test
    public void eachEventIsConsumedOnceAndWaitsWhilePaused() {
        // Resumed from construction, so both observers are active as soon as they are added.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);
            { registry.setCurrentState(Lifecycle.State.RESUMED); }
            @Override public Lifecycle getLifecycle() { return registry; }
        };
        ZmEventLiveData<String> events = new ZmEventLiveData<>(true, false);
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        events.observeSafely(owner, first::add);
        events.observeSafely(owner, second::add);

        events.setValue("mute");
        // Summed, because the test does not fix which observer gets the event.
        assertEquals(1, first.size() + second.size());
        assertFalse(events.hasPendingObservers());

        events.setPaused(true);
        events.setValue("unmute");
        assertEquals(1, first.size() + second.size());
        // While paused the event is held, and hasPendingObservers reports it.
        assertTrue(events.hasPendingObservers());
        events.setPaused(false);
        // Unpausing delivers the held event, again to just one observer.
        assertEquals(2, first.size() + second.size());
        assertFalse(events.hasPendingObservers());
    }
}
