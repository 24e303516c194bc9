package com.cynoto.tms.mobile;

/**
 * Keeps the app's C2D_MESSAGE permission name available as a constant in code.
 */
public final class Manifest
{
  public static final class permission
  {
    public static final String C2D_MESSAGE = "com.cynoto.tms.mobile.permission.C2D_MESSAGE";
  }
}
