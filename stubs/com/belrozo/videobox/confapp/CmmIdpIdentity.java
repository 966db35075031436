// Stand-in for the native meeting engine type CmmIdpIdentity: plain Java, state kept in memory.
package com.belrozo.videobox.confapp;

public class CmmIdpIdentity {
}
