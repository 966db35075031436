package com.syrino.android.app.managers;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.network.EmptySubscriptionHandler;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Payment resolution (HTTP 402) takes only errors it can resolve and hands every other error back. */
@RunWith(RobolectricTestRunner.class)
public class PaymentResolutionTest {

    @Test
    public void errorsThatCannotBeResolvedGoBackToTheCaller() {
        EmptySubscriptionHandler handler = new EmptySubscriptionHandler();
        AtomicReference<CommandError> back = new AtomicReference<>();
        App.INSTANCE.setState(100);

        CommandError notPayment = new CommandError(404, 3, "gone", 13);
        App.beginPaymentResolution(handler, notPayment, () -> { }, back::set);
        assertSame(notPayment, back.getAndSet(null));

        CommandError noSpace = new CommandError(402, 18, "pay first");
        App.beginPaymentResolution(handler, noSpace, () -> { }, back::set);
        assertSame(noSpace, back.getAndSet(null));

        // a space id, but no network is current (nobody signed in)
        CommandError noNetwork = new CommandError(402, 18, "pay first", 13);
        App.beginPaymentResolution(handler, noNetwork, () -> { }, back::set);
        assertSame(noNetwork, back.getAndSet(null));

        // a blocked app resolves nothing and answers nothing
        App.INSTANCE.setState(888);
        App.beginPaymentResolution(handler, noNetwork, () -> { }, back::set);
        assertNull(back.get());
    }
}
