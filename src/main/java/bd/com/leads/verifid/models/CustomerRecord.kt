/*
 * Keeps a customer's details as mutable, non-null properties. Each one starts empty, so reading a
 * field that was never set gives an empty string rather than null.
 */
package bd.com.leads.verifid.models

/**
 * An existing customer's record as the record check gives it for a joint partner.
 */
class CustomerRecord {
    var customeremail: String = ""
    var customeraddressen: String = ""
    var customerfullnameen: String = ""
    var customerfullnamebn: String = ""
    var customernid: String = ""
    var customerdob: String = ""
    /**
     * The NID type is the only string field that starts as the text "0" instead of empty.
     */
    var customernidtype: String = "0"
    var customerfathername: String = ""
    var customermothername: String = ""
    /**
     * Religion is an Int code that starts at 0, unlike the string fields.
     */
    var customerReligion: Int = 0
    var customerGender: String = ""
    var customersourceoffund: String = ""
    var customerprofession: String = ""
    var customernameoforg: String = ""
    var customerDesignation: String = ""
    var customeraccountno: String = ""
    var customerSpouseName: String = ""
}
