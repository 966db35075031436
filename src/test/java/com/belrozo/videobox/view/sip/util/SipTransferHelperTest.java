package com.belrozo.videobox.view.sip.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 70: without a phone call in the engine (no PBX account), a transfer reports no result; the transferring banner goes to the engine. */
@RunWith(RobolectricTestRunner.class)
public class SipTransferHelperTest {

    @Test
    public void transferOfACallTheEngineDoesNotHoldReportsNothing() {
        List<Integer> results = new ArrayList<>();
        SipTransferHelper helper = new SipTransferHelper(RuntimeEnvironment.getApplication(), results::add);
        assertTrue(CmmSIPCallManager.getInstance().getCallConfiguration().isPrefixPromptEnabled());

        helper.transferBlind("call-1", "5551234", "Ben Okafor", 0);
        helper.transferAttended("call-1", "5551234", "Ben Okafor", 0);
        assertEquals(List.of(), results);
        assertNull(CmmSIPCallManager.getInstance().getLoadingMessage(9000));

        SipTransferHelper.showTransferring(RuntimeEnvironment.getApplication());
        assertEquals(RuntimeEnvironment.getApplication().getString(us.zoom.videomeetings.R.string.zm_sip_transferring_31432),
                CmmSIPCallManager.getInstance().getLoadingMessage(9000));
    }
}
