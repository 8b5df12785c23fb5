/*
 * Generated data-binding ID holder; only the catch-all _all is defined.
 */
package com.quatetra.fsiblcloud;

public class BR {
  public static final int _all = 0;
}
