/*
 * Handles a RegularOnBoarding fetch result for MobileNoActivity: a successful, non-null result
 * stores its product id in both gEKYCInfo and ProductObject, while an error shows the message as a
 * toast and an alert dialog.
 */
package bd.com.leads.verifid

import android.content.Context

import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.ProductObject
import bd.com.leads.verifid.models.RegularOnBoarding
import bd.com.leads.verifid.utilities.ui.ToastMessage

class MobileNoOtpJointPartnerListener(val activity: MobileNoActivity): OnFetchDataListener<RegularOnBoarding> {
    override fun onFetchData(data: RegularOnBoarding?, status: APIStatus?, message: String?) {
        // Other statuses or null data change nothing and show nothing.
        if (status == APIStatus.OK && data != null) {
            gEKYCInfo.productId = data.productId
            ProductObject.id = data.productId
        }
    }

    override fun didError(message: String?) {
        ToastMessage.show(activity,message,false)
        activity.showAlertDialog(activity, "Ok", "ERROR", message.toString())
    }

}
