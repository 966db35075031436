// Stand-in for the native meeting engine type IPBXFile: plain Java, state kept in memory.
package com.belrozo.videobox.sip.server;

public class IPBXFile {
}
