/*
 * start takes an int and the service class but returns without starting anything.
 */
package com.belrozo.videobox.util;

public class ServiceStarter {
    public static void start(int a0, Class<com.belrozo.videobox.PTService> a1) {
    }
}
