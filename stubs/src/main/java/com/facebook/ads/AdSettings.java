/*
 * Stand-in for the Facebook Audience Network settings. There is no ad server here, so a test
 * device has nothing to be registered with.
 */
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
