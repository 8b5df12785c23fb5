/*
 * Ten keys in declaration order, which fixes each constant's ordinal.
 */
package com.norsavio.touchlibrary.autopay.models

enum class AutoPayType {
    Id, Title, Group, ReceiverName, FromAccount, ToAccount, TypeName, AmountLCY, AmountCCY, PpvCode
}
