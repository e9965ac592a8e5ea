/*
 * Walks all network interfaces in the order the system lists them and returns the first address
 * that is IPv4 and not loopback.
 */
package com.symerio.app.main.utils;

import android.content.Context;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 本机IP地址
 */
public class IpUtils {

    /**
     * @return 第一个非回环的IPv4地址；没有网络时为null
     */
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // A 4-byte raw address means IPv4; IPv6 addresses have 16 bytes and are
                    // skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is printed, and the method then returns null.
            e.printStackTrace();
        }
        return null;
    }
}
