/*
 * Keys travel as their constant names, so renaming one breaks sender and receiver alike.
 */
package com.norsavio.touchlibrary.transfer;

/**
 * Extras the transfer screens pass each other (used through name()).
 */
public enum TransferBundleKeys {
    TransferType, Source, Destination, PurposeOfTransaction, BranchName
}
