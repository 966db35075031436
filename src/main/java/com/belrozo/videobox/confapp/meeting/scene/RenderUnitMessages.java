/*
 * Gathers twenty static entry points, one per event letter, and each takes a render unit message
 * consumer. Four of them (E, L, N, S) also take a status change and three (H, I, O) a command
 * message. Every body is empty, so a call leaves the consumer, the message and all other state
 * unchanged. Callers may invoke them in any order or repeatedly.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.StatusChange;

// Static no-op handlers taking a render unit message consumer.
public final class RenderUnitMessages {

    public static void handleEventA(IZmRenderUnitMessageConsumer consumer) {

    }

    public static void handleEventB(IZmRenderUnitMessageConsumer consumer) {

    }

    public static void handleEventC(IZmRenderUnitMessageConsumer consumer) {

    }

    public static void handleEventD(IZmRenderUnitMessageConsumer consumer) {

    }

    /**
     * The non-null status change is accepted but never read, so its contents do not affect the
     * outcome.
     */
    public static void handleEventE(IZmRenderUnitMessageConsumer consumer, @NonNull StatusChange statusChange) {

    }

    public static void handleEventF(IZmRenderUnitMessageConsumer consumer) {

    }

    public static void handleEventG(IZmRenderUnitMessageConsumer consumer) {

    }

    /**
     * The non-null command message is accepted but never read, the same as in the other two
     * command handlers.
     */
    public static void handleEventH(IZmRenderUnitMessageConsumer consumer, @NonNull CmdMessage cmdMessage) {

    }

    public static void handleEventI(IZmRenderUnitMessageConsumer consumer, @NonNull CmdMessage cmdMessage) {

    }

    public static void handleEventJ(IZmRenderUnitMessageConsumer consumer) {

    }

    public static void handleEventK(IZmRenderUnitMessageConsumer consumer) {

    }

    public static void handleEventL(IZmRenderUnitMessageConsumer consumer, @NonNull StatusChange statusChange) {

    }

    public static void handleEventM(IZmRenderUnitMessageConsumer consumer) {

    }

    public static void handleEventN(IZmRenderUnitMessageConsumer consumer, @NonNull StatusChange statusChange) {

    }

    public static void handleEventO(IZmRenderUnitMessageConsumer consumer, @NonNull CmdMessage cmdMessage) {

    }

    public static void handleEventP(IZmRenderUnitMessageConsumer consumer) {

    }

    public static void handleEventQ(IZmRenderUnitMessageConsumer consumer) {

    }

    public static void handleEventR(IZmRenderUnitMessageConsumer consumer) {

    }

    public static void handleEventS(IZmRenderUnitMessageConsumer consumer, @NonNull StatusChange statusChange) {

    }

    public static void handleEventT(IZmRenderUnitMessageConsumer consumer) {

    }
}
