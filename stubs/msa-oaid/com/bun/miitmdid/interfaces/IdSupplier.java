/*
 * Stand-in for the MSA OAID SDK's IdSupplier (com.bun.miitmdid.interfaces), written for this
 * project: the device ids and whether the device supports them.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    boolean isSupported();

    boolean isLimited();

    boolean isSupportRequestOAIDPermission();

    String getOAID();
}
