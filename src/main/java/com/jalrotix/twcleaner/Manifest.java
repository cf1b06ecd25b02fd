/*
 * Declares one permission name as a compile-time String constant.
 */
package com.jalrotix.twcleaner;

public final class  Manifest {
  public static final class permission {
    public static final String twcleaner="getui.permission.GetuiService.com.jalrotix.twcleaner";
  }
}
