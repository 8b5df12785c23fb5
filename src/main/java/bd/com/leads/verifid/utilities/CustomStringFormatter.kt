/*
 * Splits an address on '#' into its parts, keeping empty segments.
 */
package bd.com.leads.verifid.utilities

class CustomStringFormatter {


    fun decodePresentAddress(address: String): List<String> {
        return address.split("#")
    }

}
