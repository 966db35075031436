// Stand-in for the native meeting engine type LoginMeetingAuthItem: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp.dataitem;

public class LoginMeetingAuthItem {
}
