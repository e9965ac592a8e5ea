// Stand-in for the Tencent COS Android SDK, legacy API (not served by any registry): only the members this app calls.
package com.tencent.cos;

public class COSConfig {

    private String endPoint;

    /** The base URL of the COS service, as the sign reply names it. */
    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }
}
