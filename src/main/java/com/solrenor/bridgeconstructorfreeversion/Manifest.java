/*
 * Exposes one permission name constant for cloud-to-device messages of this app package.
 */
package com.solrenor.bridgeconstructorfreeversion;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.solrenor.bridgeconstructorfreeversion.gcm.permission.C2D_MESSAGE";
  }
}
