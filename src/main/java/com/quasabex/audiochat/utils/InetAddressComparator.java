/*
 * Orders 4-byte IPv4 addresses before IPv6, and within each family by the text of
 * InetAddress.toString, which begins with the host name when one is set.
 */
package com.quasabex.audiochat.utils;

import java.net.InetAddress;
import java.util.Comparator;

public class InetAddressComparator implements Comparator<InetAddress> {
    @Override
    public int compare(InetAddress addr1, InetAddress addr2) {
        boolean ipV4_1 = addr1.getAddress().length == 4;
        boolean ipV4_2 = addr2.getAddress().length == 4;

        if (ipV4_1 && !ipV4_2) {
            return -1;
        }
        else if (!ipV4_1 && ipV4_2) {
            return 1;
        }
        else {
            return addr1.toString().compareTo(addr2.toString());
        }
    }
}
