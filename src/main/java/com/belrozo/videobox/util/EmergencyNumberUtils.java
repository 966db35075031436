/*
 * Decides whether a dialed number is an emergency number. isEmergencyNumber first turns the input
 * into a "+"-prefixed form, then asks the PTApp phone-number helper. It falls back to LibPNWrapper
 * only when that helper is null. logEmergencyNumbers runs three fixed numbers through LibPNWrapper
 * and writes each result to the log.
 */
package com.belrozo.videobox.util;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ZMPhoneNumberHelper;

import app.drawing.PathRelativeUtils;
import us.zoom.androidlib.util.ZMLog;

public class EmergencyNumberUtils {
    public static String[] EMERGENCY_NUMBERS = {"+54911", "+54100", "+54107", "+54101", "+55190", "+55192", "+55193", "+56133", "+56132", "+56131", "+506911", "+506112", "+385112", "+385192", "+385193", "+385194", "+420112", "+420158", "+420150", "+420155", "+420156", "+358112", "+852999", "+852112", "+36112", "+36107", "+36105", "+36104", "+972100", "+972101", "+972102", "+358112", "+52911", "+47112", "+47107", "+47110", "+47113", "+48999", "+48112", "+40112", "+65999", "+65995", "+421112", "+421158", "+421150", "+421155", "+421159", "+82119", "+82112", "+90112", "+90110", "+90115", "+359112", "+357112", "+372112", "+30112", "+30100", "+30166", "+30199", "+370112", "+386112", "+386113", "+507911", "+507103", "+507104", "+507102", "+593911", "+593101", "+593102", "+593131", "+43112", "+43118", "+43122", "+43133", "+43144", "+32112", "+32100", "+32101", "+33112", "+49112", "+49110", "+49115", "+39112", "+39113", "+39115", "+39118", "+31112", "+351112", "+351117", "+351144", "+34112", "+34118", "+46112", "+46110", "+4611313", "+4611414", "+41112", "+41117", "+41118", "+41144", "+45112", "+45114", "+1911", "+1933", "+1112", "+1999", "+1211", "+1311", "+1411", "+1511", "+1611", "+1711", "+1811", "+44112", "+44999", "+44911", "+44933", "+44100", "+44101", "+44105", "+44111", "+44123", "+44155", "+44144", "+441470", "+441471", "+441475", "+441475", "+441571", "+61000", "+61106", "+61112", "+61132500", "+61131444", "+86110", "+86119", "+86120", "+91110", "+91102", "+91108", "+91101", "+91112", "+911906", "+51911", "+51105", "+51106", "+57123", "+57112", "+57119", "+57125"};

    /**
     * Empty or null input returns false before any lookup.
     */
    public static boolean isEmergencyNumber(String str) {
        boolean z = false;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        int i = 0;
        // numbers without a leading "+" get the current country code prefixed
        if (!str.startsWith("+")) {
            // The country code comes from CmmSIPCallManager only when the number lacks "+"; for
            // input already starting with "+", i stays 0.
            i = CmmSIPCallManager.getInstance().getCountryCode();
            str = PathRelativeUtils.concatInt("+", i, str);
        }
        // Country-code hint passed to both lookups. For example, a code of 49 gives "49". Zero, a
        // negative code, or input that already starts with "+" gives "".
        String valueOf = i <= 0 ? "" : String.valueOf(i);
        ZMPhoneNumberHelper zMPhoneNumberHelper = PTApp.getInstance().getZMPhoneNumberHelper();
        if (zMPhoneNumberHelper != null) {
            // When the helper exists, its answer is final: a null proto, or one whose
            // getIsEmergency is false, returns false without trying LibPNWrapper.
            PhoneProtos.PBXEmergencyNumberProto proto = zMPhoneNumberHelper.queryEmergencyNumber(str, valueOf);
            if (proto != null && proto.getIsEmergency()) {
                z = true;
            }
            return z;
        }
        return LibPNWrapper.isEmergencyNumber(str, valueOf);
    }

    public static void logEmergencyNumbers(String[] strArr) {
        // Checks these three numbers with "+86" as the country argument. Each result goes to the
        // info log, and a number that is not recognised is logged a second time under a different
        // tag.
        String[] strArr2 = {"+86110", "+86119", "+86120"};
        for (String str : strArr2) {
            boolean isEmergencyNumber = LibPNWrapper.isEmergencyNumber(str, "+86");
            ZMLog.i("TAG11111", str + "," + isEmergencyNumber);
            if (!isEmergencyNumber) {
                ZMLog.i("TAG1111111111", str + "," + isEmergencyNumber);
            }
        }
    }
}
