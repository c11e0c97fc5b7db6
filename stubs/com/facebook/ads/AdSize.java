// Stand-in for the Facebook Audience Network SDK, which no registry here serves: a banner size.
package com.facebook.ads;

/**
 * An enum with only a height, where the SDK's AdSize is a class that also has a width.
 */
public enum AdSize {
    BANNER_HEIGHT_50(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
