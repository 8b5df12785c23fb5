/*
 * Package-level product code and workflow, set and read by AccountTypeActivity.
 */
@file:JvmName("AccountTypeActivityKt")

package bd.com.leads.verifid

var coreProductCode = ""
var workflow = ""
