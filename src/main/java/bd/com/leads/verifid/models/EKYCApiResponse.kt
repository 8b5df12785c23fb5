/*
 * All three fields are nullable and start as null, so callers must check each one.
 */
package bd.com.leads.verifid.models

/**
 * The eKYC server's reply envelope: a status, a message for the user and the result itself.
 */
class EKYCApiResponse<T> {
    var status: APIStatus? = null
    var message: String? = null
    var result: T? = null
}
