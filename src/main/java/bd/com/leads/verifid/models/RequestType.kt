/*
 * Maps each onboarding request step to a numeric code; the order of the entries does not follow
 * the order of their codes.
 */
package bd.com.leads.verifid.models

enum class RequestType(val code: Int) {
    PRODUCT_SELECTION(1),
    CAPTCHA_VALIDATION(2),
    TERMS_CONDITION(3),
    RISK_GRADING(18),
    /**
     * Shares code 12 with ADD_BENEFICIARY_OWNER below, so the code alone cannot tell the two
     * entries apart.
     */
    ADD_BENIFICIARY_OWNER(12),
    CONFIRM_INFORMATION(16),
    MOBILE_NO_VERIFICATION(5),
    EMAIL_VERIFICATION(14),
    NID_PHOTO_UPLOAD(6),
    CUST_PHOTO_UPLOAD(8),
    FINGER_PRINT_UPLOAD(9),
    ADD_CUST_PERSONAL_INFO(7),
    ADD_ADDITIONAL_INFORMATION(10),
    ADD_ADDITIONAL_INFO_EXT(22),
    ADD_NOMINEE(11),
    ADD_BENEFICIARY_OWNER(12),
    UPLOAD_ADDITIONAL_DOCUMENTS(21),
    SCHEME_TIME_PRODUCT_DETAILS(24),
    SERVICES_INFORMATION(17),
    CUSTOMER_DECLARATION(4),
    UPLOAD_SIGNATURE(15),
    OPEN_ACCOUNT(19)

}
