/*
 * Each constant is used as a string key through name(), so renaming a constant changes the key.
 * TransferType and transferType are two distinct keys because names are case-sensitive.
 */
package com.norsavio.touchlibrary.commons;

/**
 * Keys of Intent extras and Bundle arguments shared by the screens (used through name()).
 */
public enum BundleKeys {
    MenuItem, Common, TransferType, transferType, Source, Destination, BranchId, BranchName, BranchNM,
    Branch, Bank, BankNPSB, BANK_ACCOUNT, AccountNumber, AccountTITLE, AccountSTATUS, Provider,
    ProviderCode, product, ProductNM, PurposeOfTransaction, MobileNumber, ContactName, MaxLen,
    Location, LocationType, ChequeBook, Url, Title, ApplTYPE, Review, Print, OutstandingBAL, Open_DT,
    LastTrans, File, CurrencyNM, ProfileConstant
}
