package com.norsavio.touchlibrary.transfer;

/**
 * Keys of the extras that the transfer screens pass to each other.
 */
public enum TransferBundleKeys {
    Source, Destination, TransferType, PurposeOfTransaction, BranchName
}
