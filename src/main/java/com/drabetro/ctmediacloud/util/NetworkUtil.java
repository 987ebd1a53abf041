/*
 * Picks the device's first IPv4 address that is not loopback, walking the interfaces and their
 * addresses in the order the platform lists them, and falls back to the loopback text when none
 * qualifies or the interfaces can't be read.
 */
package com.drabetro.ctmediacloud.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Network facts of the device.
 */
public class NetworkUtil {

    /** The first non-loopback IPv4 address of the device, or "127.0.0.1" when there is none. */
    public static String getLocalIP() {
        try {
            // getNetworkInterfaces answers null when no interface is found; Collections.list then
            // throws NullPointerException, which is caught below like a SocketException.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException ignored) {
            // no interfaces to read
        }
        return "127.0.0.1";
    }
}
