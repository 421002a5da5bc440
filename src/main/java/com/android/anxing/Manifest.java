/*
 * Holds one custom permission name as a string constant for other code to reference.
 */
package com.android.anxing;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.android.anxingo.permission.C2D_MESSAGE";
  }
}
