// Stand-in for the native meeting engine type LoginMeetingAuthItem: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.dataitem;

public class LoginMeetingAuthItem {
}
