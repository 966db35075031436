// Stand-in for the native meeting engine type ISIPCallAPI: plain Java, state kept in memory.
package com.belrozo.videobox.sip.server;

public class ISIPCallAPI {
}
