// Stand-in for the native meeting engine type CmmVideoStatus: plain Java, state kept in memory.
package com.belrozo.videobox.confapp;

public class CmmVideoStatus {
}
