// Stand-in for the module's obfuscated monitor-log entry a_2.b: one usage event (four event codes) for the monitor log.
package com.belrozo.videobox.monitorlog.a_2;

public class b {
    private final int[] codes = new int[4];

    // Sets the entry's four codes and returns the entry.
    public b a(int first, int second, int third, int fourth) {
        codes[0] = first;
        codes[1] = second;
        codes[2] = third;
        codes[3] = fourth;
        return this;
    }

    public int[] getCodes() {
        return codes.clone();
    }
}
