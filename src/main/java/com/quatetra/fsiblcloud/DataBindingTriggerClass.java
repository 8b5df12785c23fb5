/*
 * Declares an empty public class with no fields or methods.
 */
package com.quatetra.fsiblcloud;

public class DataBindingTriggerClass {
}
