package com.bun.miitmdid.supplier;

/**
 * A vendor's source of the device identifiers (OAID, AAID, VAID, UDID), as the suppliers here implement it.
 */
public interface InnerIdSupplier {

    boolean isSupported();

    String getOAID();

    String getAAID();

    String getVAID();

    String getUDID();

    void shutDown();
}
