/*
 * Immutable value: public final fields are set once by the constructor and read directly, without
 * getters.
 */
package com.symerio.app.main.commom.bean;

/** Location result of the map tool, passed from the plug-in to the host. */
public class GDLocationEvent {
    /**
     * errCode is a String like every other field, so compare it as text.
     */
    public final String errCode;
    public final String errInfo;
    public final String locationDetail;
    public final String address;
    public final String aoiName;
    public final String poiName;
    public final String provider;
    public final String street;
    public final String locType;

    /**
     * There are nine String parameters of one type, so the compiler can't catch two swapped
     * arguments; keep each call in this field order.
     */
    public GDLocationEvent(String errCode, String errInfo, String locationDetail, String address, String aoiName,
                           String poiName, String provider, String street, String locType) {
        this.errCode = errCode;
        this.errInfo = errInfo;
        this.locationDetail = locationDetail;
        this.address = address;
        this.aoiName = aoiName;
        this.poiName = poiName;
        this.provider = provider;
        this.street = street;
        this.locType = locType;
    }
}
