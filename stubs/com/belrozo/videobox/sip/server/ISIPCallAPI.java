// Stand-in for the native meeting engine type ISIPCallAPI: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.sip.server;

public class ISIPCallAPI {
}
