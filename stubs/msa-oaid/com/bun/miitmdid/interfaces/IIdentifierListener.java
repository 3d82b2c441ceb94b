/*
 * Stand-in for the MSA OAID SDK's IIdentifierListener (com.bun.miitmdid.interfaces), written for
 * this project: receives the device's IdSupplier.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void onSupport(IdSupplier supplier);
}
