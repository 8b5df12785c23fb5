/*
 * Fixed set of six status constants; each ordinal follows declaration order.
 */
package bd.com.leads.verifid.models

enum class APIStatus {
    OK,
    FAILED,
    UNAUTHORIZED_DEVICE,
    OTP,
    OTPFAILED,
    UNAUTH
}
