package bd.com.leads.verifid

import bd.com.leads.verifid.citizens.CitizensNomineeInfoRequest
import bd.com.leads.verifid.jbl.JblNomineeGuardianInfoUploadRequest
import bd.com.leads.verifid.models.CustPhotoUploadRequest
import bd.com.leads.verifid.models.DocumentUploadRequest
import bd.com.leads.verifid.models.NidPhotoUploadRequest
import bd.com.leads.verifid.models.NomineeInfoUploadRequest
import bd.com.leads.verifid.models.SignatureUploadRequest
import bd.com.leads.verifid.models.UserInfoFromNidRequest
import bd.com.leads.verifid.models.VerifyEmailRequest
import bd.com.leads.verifid.models.VerifyMobileNoRequest
import bd.com.leads.verifid.models.VerifyMobileNoRequestJointNew
import bd.com.leads.verifid.models.VerifyMobileNoRequestPartnerJoint
import bd.com.leads.verifid.utilities.AppData

/**
 * Top-level mutable state shared by every screen in the process; nothing here resets it, so each
 * value persists until code assigns it again.
 */
var progressPercent: Double = 0.0
var progressStepCount: Int = 0

/**
 * Starts empty; screens read it as-is, so an empty string means no nominee data has been stored
 * yet.
 */
var nomineeList: String = ""

/**
 * Request objects are created once at load and filled in step by step across screens, so later
 * steps see fields set earlier.
 */
var verifyMobileNoRequest = VerifyMobileNoRequest()
var verifyMobileNoRequestJointNew = VerifyMobileNoRequestJointNew()
var verifyMobileNoRequestPartnerJoint = VerifyMobileNoRequestPartnerJoint()
var verifyEmailRequest = VerifyEmailRequest()

var appData = AppData()

/**
 * The g-prefixed upload requests keep their contents between screens; starting a new flow reuses
 * whatever an earlier one left unless it is overwritten.
 */
var gNidPhotoUploadRequest = NidPhotoUploadRequest()
var gCustPhotoUploadRequest = CustPhotoUploadRequest()
var gSignatureUploadRequest = SignatureUploadRequest()
var gNomineeInfoUploadRequest = NomineeInfoUploadRequest()
var gCitizensNomineeInfoUploadRequest = CitizensNomineeInfoRequest()
var gNomineeGuardianInfoUploadRequest = JblNomineeGuardianInfoUploadRequest()
var gUserInfoFromNidRequest = UserInfoFromNidRequest()
var gDocumentUploadRequest = DocumentUploadRequest()

var bankBranch = ""
var additional_data_type = ""
