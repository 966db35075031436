/*
 * Checks how the REST client turns server failures into CommandError values and how a Command's
 * ServerErrorPolicy decides where they go. One test sends real requests through CommandService to
 * a local AppServer and reads status and message from the error callback. The other calls
 * CommandExecutor.handleError directly with prebuilt errors, then watches both the caller's error
 * callback and App's error state. The server is started once before any test of the class and
 * stopped after all of them.
 */
package com.syrino.android.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.app.managers.App;
import com.syrino.android.data.constants.ServerErrorPolicy;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The REST client core: server errors become CommandErrors, and the command's error policy decides who handles them. */
@RunWith(RobolectricTestRunner.class)
public class CommandErrorHandlingTest {

    /**
     * Shared by every test in the class; startServer sets it before the first test and stopServer
     * closes it after the last.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static CommandError send(io.reactivex.Observable<?> source) {
        AtomicReference<CommandError> error = new AtomicReference<>();
        new Command<Object>(ServerErrorPolicy.BUBBLE_ALL).send(null, (io.reactivex.Observable<Object>) source, value -> { }, error::set);
        return Harness.waitFor(error::get);
    }

    @Test
    public void serverErrorsReachTheCallerWithStatusAndMessage() {
        CommandService service = CommandExecutor.INSTANCE.getCommandService();
        // The unknown bearer token makes the request for user 1 fail with 401 and the
        // session-expired text.
        CommandError expired = send(service.getUser(1L, "Bearer unknown-token"));
        assertEquals(401, expired.getStatus());
        assertEquals("Your session has expired. Please sign in again.", expired.getMessage());

        // The same token with id 999 yields 404, so the status comes from the server's answer
        // rather than from the token alone.
        CommandError missing = send(service.getUser(999L, "Bearer unknown-token"));
        assertEquals(404, missing.getStatus());
    }

    @Test
    public void theErrorPolicyDecidesWhoHandlesAnError() {
        // Sets a known starting state, so each isErrorState check reflects only what handleError
        // did.
        App.INSTANCE.setState(100);
        EmptySubscriptionHandler handler = new EmptySubscriptionHandler();
        AtomicReference<CommandError> seen = new AtomicReference<>();
        CommandError expired = new CommandError(401, 1, "expired");
        CommandError gone = new CommandError(404, 3, "gone");

        // a bubbling policy hands a session error to the caller only
        CommandExecutor.INSTANCE.handleError(expired, handler, new Command<Object>(ServerErrorPolicy.BUBBLE_ALL), v -> { }, seen::set);
        // getAndSet(null) both checks and clears the reference, so the following assertNull sees
        // only the next call.
        assertSame(expired, seen.getAndSet(null));
        assertFalse(App.isErrorState());

        // ordinary errors: dropped under IGNORE, passed up otherwise; other throwables are only logged
        CommandExecutor.INSTANCE.handleError(gone, handler, new Command<Object>(ServerErrorPolicy.IGNORE), v -> { }, seen::set);
        assertNull(seen.get());
        CommandExecutor.INSTANCE.handleError(new IllegalStateException("not a command error"), handler, new Command<Object>(), v -> { }, seen::set);
        assertNull(seen.get());
        CommandExecutor.INSTANCE.handleError(gone, handler, new Command<Object>(), v -> { }, seen::set);
        assertSame(gone, seen.getAndSet(null));

        // by default a session error starts the expired-session workflow, which passes it up when no user token is kept
        CommandExecutor.INSTANCE.handleError(expired, handler, new Command<Object>(), v -> { }, seen::set);
        assertTrue(App.isErrorState());
        assertSame(expired, seen.get());
    }
}
