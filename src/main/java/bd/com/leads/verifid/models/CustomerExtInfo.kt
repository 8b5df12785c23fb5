/*
 * Data class whose property name, answer and tracking number are all nullable, with trackingNo
 * null by default.
 */
package bd.com.leads.verifid.models

data class CustomerExtInfo(
                           var propertyName : String? = "",
                           var propertyAnswer : String? = "",
                           var trackingNo : Long? = null
)
