// Stand-in for the Facebook Audience Network SDK, which no registry here serves: no ads are
// fetched, so a test device changes nothing.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
