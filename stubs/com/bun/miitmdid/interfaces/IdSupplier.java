// Stand-in for the MIIT OAID SDK's supplier of the device's advertising ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();

    String getVAID();

    String getAAID();
}
