/*
 * Names the keys under which instruction screens pass values in bundles; toString on each constant
 * yields its name, e.g. "beneficiary".
 */
package com.norsavio.touchlibrary.instruction;

public enum BundleInstructionKeys {
    payeeAccount,
    beneficiary
}
