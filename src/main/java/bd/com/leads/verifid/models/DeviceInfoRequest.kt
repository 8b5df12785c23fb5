/*
 * Mutable holder that pairs a tracking number with device info and APK version strings.
 */
package bd.com.leads.verifid.models

class DeviceInfoRequest {
    var trackingNo: Long = 0
    var device_info: String = ""
    var apk_version: String = ""
}
