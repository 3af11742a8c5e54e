// Stand-in for the ad SDK's information on an ad.
package com.anythink.core.b;

public class b {
    private final String placementId;

    public b(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "{\"placement_id\":\"" + placementId + "\",\"adsource\":\"stand-in\"}";
    }
}
