// Stand-in for an obfuscated chat fragment of the meeting module (m_2) and its fragment-result accessor.
package com.belrozo.videobox.view.mm;

public class m_2 {
    public static void d(m_2 target, String requestKey, android.os.Bundle result) {
    }
}
