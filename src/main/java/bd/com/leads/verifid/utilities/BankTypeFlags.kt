/*
 * A single mutable global flag that starts false and any caller may set.
 */
package bd.com.leads.verifid.utilities

object BankTypeFlags {

    var isIslamic = false
}
