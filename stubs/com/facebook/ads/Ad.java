// Stand-in for Facebook Audience Network (not served here): ads never fill.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
