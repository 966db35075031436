// Stand-in for the native meeting engine type IPBXFile: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.sip.server;

public class IPBXFile {
}
