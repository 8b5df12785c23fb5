/*
 * Picks the subtitle text for a step by comparing its id with RequestType codes and returning the
 * matching global value, such as the stored mobile number or the nominee name.
 */
package bd.com.leads.verifid.helpers

import bd.com.leads.verifid.GEKYCInfo
import bd.com.leads.verifid.bankBranch
import bd.com.leads.verifid.gNomineeInfoUploadRequest
import bd.com.leads.verifid.models.RequestType

object SubTitleSetter {
    /**
     * The first matching branch wins, so if two RequestType entries shared a code the earlier
     * branch would be used; an id that matches no branch returns an empty string.
     */
    fun setSubTitle(stepID: Int): String {
        if(stepID==RequestType.MOBILE_NO_VERIFICATION.code){
            return GEKYCInfo.mobileNo
        }else if(stepID==RequestType.EMAIL_VERIFICATION.code){
            return GEKYCInfo.email
        }else if(stepID==RequestType.NID_PHOTO_UPLOAD.code){
            return GEKYCInfo.nidNo
        }else if(stepID==RequestType.CUST_PHOTO_UPLOAD.code){
            return GEKYCInfo.fullnameEN
        }else if(stepID==RequestType.ADD_ADDITIONAL_INFORMATION.code){
            return GEKYCInfo.fatherNameEn
        }else if(stepID==RequestType.CUSTOMER_DECLARATION.code){
            // bankBranch is turned into text through its own toString, so the subtitle shows
            // whatever that method produces.
            return bankBranch.toString()
        }else if(stepID==RequestType.ADD_NOMINEE.code){
            return gNomineeInfoUploadRequest.nomineeName
        }else if(stepID==RequestType.UPLOAD_SIGNATURE.code){
            // This step returns fixed text instead of reading stored data.
            return "Signature Uploaded"
        }
        return ""
    }
}
