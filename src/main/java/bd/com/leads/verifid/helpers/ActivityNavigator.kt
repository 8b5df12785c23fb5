/*
 * Maps an onboarding step code to the Activity that handles it, with one method for each flow
 * variant. Each method compares stepID with the code of a RequestType entry in an if-else chain
 * and checks Boolean fields of StepFlags as prerequisites. It then either starts the matching
 * Activity through the given Context or shows a Toast. The product-details step also reads
 * SchemeTypeFlags to choose one of four detail screens. Nothing is stored here: every decision
 * reads the global flags at the moment of the call, so the outcome depends on which flags were set
 * beforehand. The variants differ in which flags gate each step and whether a finished step is
 * locked.
 */
package bd.com.leads.verifid.helpers

import android.content.Context
import android.content.Intent
import android.widget.Toast

import bd.com.leads.verifid.AdditionalInfoActivity
import bd.com.leads.verifid.AdditionalInfoExtActivity
import bd.com.leads.verifid.BOAccountDetailsActivity
import bd.com.leads.verifid.DocumentActivity
import bd.com.leads.verifid.LoanDetailsActivity
import bd.com.leads.verifid.MobileNoActivity
import bd.com.leads.verifid.NIDActivity
import bd.com.leads.verifid.NomineeActivity
import bd.com.leads.verifid.PhotoActivity
import bd.com.leads.verifid.R
import bd.com.leads.verifid.SchemeDetailsActivity
import bd.com.leads.verifid.ServicesActivity
import bd.com.leads.verifid.SignatureActivity
import bd.com.leads.verifid.TimeDetailsActivity
import bd.com.leads.verifid.TransactionProfileActivityRefactored
import bd.com.leads.verifid.citizens.CitizensNomineeActivity
import bd.com.leads.verifid.jbl.JBLAdditionalInfoExtActivity
import bd.com.leads.verifid.jbl.NomineeActivityJBL
import bd.com.leads.verifid.lankabangla.LankaNomineeActivity
import bd.com.leads.verifid.midas.MIDASAdditionalInfoExtActivity
import bd.com.leads.verifid.models.RequestType.*
import bd.com.leads.verifid.utilities.SchemeTypeFlags
import bd.com.leads.verifid.utilities.StepFlags

/**
 * A stateless singleton, so callers choose the variant by calling the matching method. Three
 * outcomes recur. When prerequisites are missing, a short Toast shows
 * R.string.master_step_instructions. When a step is locked, a Toast shows the literal text "You
 * can not edit this section!". Otherwise startActivity is called. A stepID that matches no branch
 * gives neither a screen nor a Toast. No FLAG_ACTIVITY_NEW_TASK is added to any Intent, so the
 * Context passed in is expected to be an Activity; Android rejects startActivity from most
 * non-Activity contexts without that flag.
 */
object ActivityNavigator {

    //default activity navigator
    fun navigateToSelectedActivity(context: Context, stepID: Int) {
        // The first branch whose code equals stepID wins, and later branches are not evaluated.
        // The mobile-number screen opens only after transactionProfileFlag is true. The
        // CUSTOMER_DECLARATION branch below, which opens TransactionProfileActivityRefactored, has
        // no gate at all, so it is the step a user can reach first in this chain.
        if (stepID == MOBILE_NO_VERIFICATION.code) {
            // If transactionProfileFlag is false, the screen is not opened and the short
            // instruction Toast is shown instead.
            if (StepFlags.transactionProfileFlag) {
                context.startActivity(Intent(context, MobileNoActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == EMAIL_VERIFICATION.code) {
            // The email step is gated only by nomineeFlag and opens ServicesActivity, the same
            // screen the SERVICES_INFORMATION branch opens under a much stricter set of flags.
            if (StepFlags.nomineeFlag) {
                context.startActivity(Intent(context, ServicesActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == NID_PHOTO_UPLOAD.code) {
            // NID upload depends on the mobile step alone. With mobileNoFlag false, stepID
            // NID_PHOTO_UPLOAD only produces the instruction Toast.
            if (StepFlags.mobileNoFlag) {
                context.startActivity(Intent(context, NIDActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == CUST_PHOTO_UPLOAD.code) {
            // Customer photo needs both earlier identity steps. With mobileNoFlag true and nidFlag
            // false, the && chain is false and the Toast is shown.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag) {
                context.startActivity(Intent(context, PhotoActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_ADDITIONAL_INFORMATION.code) {
            // Four flags must all be true. For example, with mobileNoFlag, nidFlag and photoFlag
            // true but transactionProfileFlag false, the condition fails and the Toast is shown
            // instead of AdditionalInfoActivity.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag) {
                context.startActivity(Intent(context, AdditionalInfoActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_ADDITIONAL_INFO_EXT.code) {
            // The same four flags plus additionalInfoFlag, so this screen opens only after the
            // additional-information step has set its flag.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag && StepFlags.additionalInfoFlag) {
                context.startActivity(Intent(context, AdditionalInfoExtActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_NOMINEE.code) {
            // Nominee requires the three identity flags and additionalInfoFlag. It does not check
            // transactionProfileFlag or additionalInfoExtFlag, so in this variant the nominee
            // screen can open before the extended-info step is done.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag &&  StepFlags.additionalInfoFlag) {
                context.startActivity(Intent(context, NomineeActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == SERVICES_INFORMATION.code) {
            // The strictest gate in this method: six flags, including additionalInfoExtFlag, must
            // all be true before ServicesActivity starts.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag && StepFlags.additionalInfoFlag && StepFlags.additionalInfoExtFlag) {
                context.startActivity(Intent(context, ServicesActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == SCHEME_TIME_PRODUCT_DETAILS.code) {
            // The gate here is the same as for ADD_ADDITIONAL_INFO_EXT: three identity flags plus
            // transactionProfileFlag and additionalInfoFlag.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag && StepFlags.additionalInfoFlag) {
                // The product flags are tested in a fixed order: scheme, then time, then loan,
                // then BO. If two are true, the earlier one wins. If none is true, nothing starts
                // and no Toast is shown, because the inner chain has no final else.
                if (SchemeTypeFlags.isSchemeProduct) {
                    context.startActivity(Intent(context, SchemeDetailsActivity::class.java))
                } else if (SchemeTypeFlags.isTimeProduct) {
                    context.startActivity(Intent(context, TimeDetailsActivity::class.java))
                } else if (SchemeTypeFlags.isLoanProduct)
                    context.startActivity(Intent(context, LoanDetailsActivity::class.java))
                else if (SchemeTypeFlags.isBOProduct)
                    context.startActivity(Intent(context, BOAccountDetailsActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == CUSTOMER_DECLARATION.code) {
            // This branch has no flag check, so TransactionProfileActivityRefactored can be
            // reopened at any time in this variant.
            context.startActivity(Intent(context, TransactionProfileActivityRefactored::class.java))
        } else if (stepID == ADD_NOMINEE.code) {
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag) {
                context.startActivity(Intent(context, NomineeActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == UPLOAD_SIGNATURE.code) {
            // Signature needs the four flags used for nominee plus nomineeFlag itself, so the
            // nominee step must be completed first.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag && StepFlags.nomineeFlag) {
                context.startActivity(Intent(context, SignatureActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == UPLOAD_ADDITIONAL_DOCUMENTS.code) {
            // Document upload adds signatureFlag to the signature gate. It is the last branch, so
            // a stepID matching nothing above falls through silently.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag && StepFlags.nomineeFlag && StepFlags.signatureFlag) {
                context.startActivity(Intent(context,DocumentActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        }
    }

    //activity navigator for jbl users
    fun navigateToSelectedActivityJBL(context: Context, stepID: Int) {
        // Same branch order and Toast handling as navigateToSelectedActivity. The differences are
        // in the gates and screens of the extended-info, nominee, services, signature and document
        // steps.
        if (stepID == MOBILE_NO_VERIFICATION.code) {
            if (StepFlags.transactionProfileFlag) {
                context.startActivity(Intent(context, MobileNoActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == EMAIL_VERIFICATION.code) {
            // As in the other variants, the email step opens ServicesActivity and is gated by
            // nomineeFlag alone.
            if (StepFlags.nomineeFlag) {
                context.startActivity(Intent(context, ServicesActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == NID_PHOTO_UPLOAD.code) {
            if (StepFlags.mobileNoFlag) {
                context.startActivity(Intent(context, NIDActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == CUST_PHOTO_UPLOAD.code) {
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag) {
                context.startActivity(Intent(context, PhotoActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_ADDITIONAL_INFORMATION.code) {
            // Same four-flag gate as the other variants: the identity flags plus
            // transactionProfileFlag.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag) {
                context.startActivity(Intent(context, AdditionalInfoActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_ADDITIONAL_INFO_EXT.code) {
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag && StepFlags.additionalInfoFlag) {
                // Opens JBLAdditionalInfoExtActivity instead of AdditionalInfoExtActivity. The
                // gate is unchanged: five flags ending with additionalInfoFlag.
                context.startActivity(Intent(context, JBLAdditionalInfoExtActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_NOMINEE.code) {
            // Unlike navigateToSelectedActivity, nominee here also requires additionalInfoExtFlag,
            // so the extended-info step must come before NomineeActivityJBL.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag &&  StepFlags.additionalInfoFlag && StepFlags.additionalInfoExtFlag) {
                context.startActivity(Intent(context, NomineeActivityJBL::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == SERVICES_INFORMATION.code) {
            // Seven flags must be true. This adds nomineeFlag to the six checked for the same step
            // in navigateToSelectedActivity.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag && StepFlags.additionalInfoFlag && StepFlags.additionalInfoExtFlag && StepFlags.nomineeFlag) {
                context.startActivity(Intent(context, ServicesActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == SCHEME_TIME_PRODUCT_DETAILS.code) {
            // Same product gate and same scheme, time, loan, BO priority as the other variants. If
            // no product flag is set, nothing happens.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag && StepFlags.additionalInfoFlag) {
                if (SchemeTypeFlags.isSchemeProduct) {
                    context.startActivity(Intent(context, SchemeDetailsActivity::class.java))
                } else if (SchemeTypeFlags.isTimeProduct) {
                    context.startActivity(Intent(context, TimeDetailsActivity::class.java))
                } else if (SchemeTypeFlags.isLoanProduct)
                    context.startActivity(Intent(context, LoanDetailsActivity::class.java))
                else if (SchemeTypeFlags.isBOProduct)
                    context.startActivity(Intent(context, BOAccountDetailsActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == CUSTOMER_DECLARATION.code) {
            // Ungated, as in navigateToSelectedActivity.
            context.startActivity(Intent(context,TransactionProfileActivityRefactored::class.java))
        } else if (stepID == ADD_NOMINEE.code) {
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag &&  StepFlags.additionalInfoFlag && StepFlags.additionalInfoExtFlag) {
                context.startActivity(Intent(context, NomineeActivityJBL::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == UPLOAD_SIGNATURE.code) {
            // Signature also requires emailFlag here. Example: with every other listed flag true
            // but emailFlag false, the user sees the instruction Toast until the email step has
            // set it.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag && StepFlags.additionalInfoExtFlag && StepFlags.nomineeFlag && StepFlags.emailFlag) {
                context.startActivity(Intent(context, SignatureActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == UPLOAD_ADDITIONAL_DOCUMENTS.code) {
            // Requires additionalInfoExtFlag and signatureFlag on top of the base flags. emailFlag
            // is not rechecked here, because signatureFlag can only be reached in this method
            // after emailFlag.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag && StepFlags.additionalInfoExtFlag && StepFlags.nomineeFlag && StepFlags.signatureFlag) {
                context.startActivity(Intent(context,DocumentActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        }
    }

    //activity navigation for joint account
    fun navigateToSelectedActivityForJoint(context: Context, stepID: Int) {
        // The mobile step opens with no check at all, and no branch in this method reads
        // transactionProfileFlag. There is no branch for ADD_ADDITIONAL_INFO_EXT or
        // SERVICES_INFORMATION, so those codes do nothing here.
        if (stepID == MOBILE_NO_VERIFICATION.code) {
            context.startActivity(Intent(context, MobileNoActivity::class.java))
        } else if (stepID == EMAIL_VERIFICATION.code) {
            // Same nomineeFlag-only gate for the email step as the other variants.
            if (StepFlags.nomineeFlag) {
                context.startActivity(Intent(context, ServicesActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == NID_PHOTO_UPLOAD.code) {
            if (StepFlags.mobileNoFlag) {
                context.startActivity(Intent(context, NIDActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == CUST_PHOTO_UPLOAD.code) {
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag) {
                context.startActivity(Intent(context, PhotoActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_ADDITIONAL_INFORMATION.code) {
            // Only the three identity flags are needed here, because this variant never requires
            // transactionProfileFlag.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag) {
                context.startActivity(Intent(context, AdditionalInfoActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == SCHEME_TIME_PRODUCT_DETAILS.code) {
            // Product details need additionalInfoFlag but not transactionProfileFlag. The same
            // four-way product choice follows, and nothing opens if no product flag is true.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag &&  StepFlags.photoFlag && StepFlags.additionalInfoFlag) {
                if (SchemeTypeFlags.isSchemeProduct) {
                    context.startActivity(Intent(context, SchemeDetailsActivity::class.java))
                } else if (SchemeTypeFlags.isTimeProduct) {
                    context.startActivity(Intent(context, TimeDetailsActivity::class.java))
                } else if (SchemeTypeFlags.isLoanProduct)
                    context.startActivity(Intent(context, LoanDetailsActivity::class.java))
                else if (SchemeTypeFlags.isBOProduct)
                    context.startActivity(Intent(context, BOAccountDetailsActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == CUSTOMER_DECLARATION.code) {
            // Ungated access to TransactionProfileActivityRefactored.
            context.startActivity(Intent(context,TransactionProfileActivityRefactored::class.java))
        } else if (stepID == ADD_NOMINEE.code) {
            // Same four-flag nominee gate as navigateToSelectedActivity, opening the shared
            // NomineeActivity.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag &&  StepFlags.additionalInfoFlag) {
                context.startActivity(Intent(context, NomineeActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == UPLOAD_SIGNATURE.code) {
            // Signature here does not require nomineeFlag: the three identity flags and
            // additionalInfoFlag are enough.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag) {
                context.startActivity(Intent(context, SignatureActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == UPLOAD_ADDITIONAL_DOCUMENTS.code) {
            // Documents need signatureFlag but not nomineeFlag. For example, with the four base
            // flags and signatureFlag true but nomineeFlag false, DocumentActivity still opens.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag && StepFlags.signatureFlag) {
                context.startActivity(Intent(context,DocumentActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        }
    }

    //activity navigator for development purpose
    fun navigateToSelectedActivityDev(context: Context, stepID: Int) {
        // Every branch starts its screen unconditionally. No StepFlags field is read, so there is
        // no instruction Toast and no lock. The extended-info and nominee steps use the JBL
        // screens. There is no SERVICES_INFORMATION branch, so that code does nothing here.
        if (stepID == MOBILE_NO_VERIFICATION.code) {
            context.startActivity(Intent(context, MobileNoActivity::class.java))
        } else if (stepID == EMAIL_VERIFICATION.code) {
            context.startActivity(Intent(context, ServicesActivity::class.java))
        } else if (stepID == NID_PHOTO_UPLOAD.code) {
            context.startActivity(Intent(context, NIDActivity::class.java))
        } else if (stepID == CUST_PHOTO_UPLOAD.code) {
            context.startActivity(Intent(context, PhotoActivity::class.java))
        } else if (stepID == ADD_ADDITIONAL_INFORMATION.code) {
            context.startActivity(Intent(context, AdditionalInfoActivity::class.java))
        } else if (stepID == ADD_ADDITIONAL_INFO_EXT.code) {
            context.startActivity(Intent(context, JBLAdditionalInfoExtActivity::class.java))
        } else if (stepID == SCHEME_TIME_PRODUCT_DETAILS.code) {
            // Even without step gates, SchemeTypeFlags still chooses the screen. If none of the
            // four product flags is true, this branch does nothing.
            if (SchemeTypeFlags.isSchemeProduct) {
                context.startActivity(Intent(context, SchemeDetailsActivity::class.java))
            } else if (SchemeTypeFlags.isTimeProduct) {
                context.startActivity(Intent(context, TimeDetailsActivity::class.java))
            } else if (SchemeTypeFlags.isLoanProduct)
                context.startActivity(Intent(context, LoanDetailsActivity::class.java))
            else if (SchemeTypeFlags.isBOProduct)
                context.startActivity(Intent(context, BOAccountDetailsActivity::class.java))
        } else if (stepID == CUSTOMER_DECLARATION.code) {
            // Same unconditional launch as the other branches of this method.
            context.startActivity(Intent(context,TransactionProfileActivityRefactored::class.java))
        } else if (stepID ==  ADD_NOMINEE.code) {
            context.startActivity(Intent(context, NomineeActivityJBL::class.java))
        } else if (stepID == UPLOAD_SIGNATURE.code) {
            context.startActivity(Intent(context, SignatureActivity::class.java))
        } else if (stepID == UPLOAD_ADDITIONAL_DOCUMENTS.code) {
            context.startActivity(Intent(context,DocumentActivity::class.java))
        }
    }

    //activity navigator for dbl account
    fun navigateToSelectedActivityForDBL(context: Context, stepID: Int) {
        // Adds a lock on top of prerequisites. A step opens only when its prerequisites are true
        // and its own completion flag is still false. Example: with transactionProfileFlag and
        // mobileNoFlag both true, stepID MOBILE_NO_VERIFICATION shows the long "You can not edit
        // this section!" Toast. This method has no branch for product details, extended info,
        // services or documents.
        if (stepID == MOBILE_NO_VERIFICATION.code) {
            // The prerequisite is checked first. When transactionProfileFlag is false, the
            // instruction Toast is shown, whatever the state of the lock.
            if (StepFlags.transactionProfileFlag) {
                if (!StepFlags.mobileNoFlag)
                    context.startActivity(Intent(context, MobileNoActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == EMAIL_VERIFICATION.code) {
            // The email step is locked by emailFlag once set. It still needs nomineeFlag to open
            // at all.
            if (StepFlags.nomineeFlag) {
                if (!StepFlags.emailFlag)
                    context.startActivity(Intent(context, ServicesActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == NID_PHOTO_UPLOAD.code) {
            // The NID step is locked by its own nidFlag, and mobileNoFlag is its only
            // prerequisite.
            if (StepFlags.mobileNoFlag) {
                if (!StepFlags.nidFlag)
                    context.startActivity(Intent(context, NIDActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == CUST_PHOTO_UPLOAD.code) {
            // The photo step is locked by photoFlag after the identity prerequisites pass.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag) {
                if (!StepFlags.photoFlag)
                    context.startActivity(Intent(context, PhotoActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_ADDITIONAL_INFORMATION.code) {
            // The additional-information step has no lock here, so it can be reopened as long as
            // its four prerequisite flags are true.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag) {
                context.startActivity(Intent(context, AdditionalInfoActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == CUSTOMER_DECLARATION.code) {
            // The declaration step has no prerequisite. It is blocked only by its own
            // transactionProfileFlag, so it can be opened exactly until that flag is set, and then
            // it shows the long lock Toast.
            if (!StepFlags.transactionProfileFlag)
                context.startActivity(
                    Intent(
                        context,
                        TransactionProfileActivityRefactored::class.java
                    )
                )
            else
                Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG).show()
        } else if (stepID == ADD_NOMINEE.code) {
            // Nominee has prerequisites but no lock, so NomineeActivity can be reopened after
            // nomineeFlag is set.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag) {
                context.startActivity(Intent(context, NomineeActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == UPLOAD_SIGNATURE.code) {
            // Signature needs nomineeFlag as a prerequisite and is then locked by signatureFlag.
            // This is the last branch of the method.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag && StepFlags.nomineeFlag) {
                if (!StepFlags.signatureFlag)
                    context.startActivity(Intent(context, SignatureActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        }
    }

    //activity navigator for SJIBL account
    fun navigateToSelectedActivityForSJIBL(context: Context, stepID: Int) {
        // All four early steps are locked by photoFlag instead of by their own flags: mobile, NID,
        // photo and declaration. Example: with transactionProfileFlag and photoFlag true, stepID
        // MOBILE_NO_VERIFICATION shows the lock Toast even if mobileNoFlag is false.
        if (stepID == MOBILE_NO_VERIFICATION.code) {
            if (StepFlags.transactionProfileFlag) {
                if (!StepFlags.photoFlag)
                    context.startActivity(Intent(context, MobileNoActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == EMAIL_VERIFICATION.code) {
            // The email step here has no lock; it only needs nomineeFlag.
            if (StepFlags.nomineeFlag) {
                context.startActivity(Intent(context, ServicesActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == NID_PHOTO_UPLOAD.code) {
            // With mobileNoFlag true, NID stays editable until photoFlag is set, even after
            // nidFlag is true.
            if (StepFlags.mobileNoFlag) {
                if (!StepFlags.photoFlag)
                    context.startActivity(Intent(context, NIDActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == CUST_PHOTO_UPLOAD.code) {
            // Photo is locked by its own flag, which here is the same flag that locks the earlier
            // steps.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag) {
                if (!StepFlags.photoFlag)
                    context.startActivity(Intent(context, PhotoActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_ADDITIONAL_INFORMATION.code) {
            // The four-flag gate includes photoFlag, so additional info becomes reachable at the
            // moment the early steps lock. It is not itself locked.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag) {
                context.startActivity(Intent(context, AdditionalInfoActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == CUSTOMER_DECLARATION.code) {
            // The declaration has no prerequisite and closes once photoFlag is true, not when
            // transactionProfileFlag is set.
            if (!StepFlags.photoFlag)
                context.startActivity(
                    Intent(
                        context,
                        TransactionProfileActivityRefactored::class.java
                    )
                )
            else
                Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG).show()
        } else if (stepID == ADD_NOMINEE.code) {
            // No lock on nominee; the same four prerequisite flags as the other variants.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag) {
                context.startActivity(Intent(context, NomineeActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == UPLOAD_SIGNATURE.code) {
            // Signature requires nomineeFlag and has no lock. It is the last branch, so document,
            // product, extended-info and services codes do nothing here.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag && StepFlags.nomineeFlag) {
                context.startActivity(Intent(context, SignatureActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        }
    }

    /**
     * Branches are tested from the declaration step first. The declaration, mobile, NID and photo
     * steps all lock on photoFlag. Additional info and extended info lock on their own flags, with
     * a short Toast. There are no nominee, email, services, product or document branches, so those
     * codes produce nothing.
     */
    fun navigateToSelectedActivityForMIDAS(context: Context, stepID: Int) {
        if (stepID == CUSTOMER_DECLARATION.code) {
            if (!StepFlags.photoFlag)
                context.startActivity(
                    Intent(
                        context,
                        TransactionProfileActivityRefactored::class.java
                    )
                )
            else
                Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG).show()
        } else if (stepID == MOBILE_NO_VERIFICATION.code) {
            // Gated by transactionProfileFlag, then locked by photoFlag, the same pattern used in
            // navigateToSelectedActivityForSJIBL.
            if (StepFlags.transactionProfileFlag) {
                if (!StepFlags.photoFlag)
                    context.startActivity(Intent(context, MobileNoActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == NID_PHOTO_UPLOAD.code) {
            // With mobileNoFlag as the only prerequisite, NID can be reopened until photoFlag
            // becomes true.
            if (StepFlags.mobileNoFlag) {
                if (!StepFlags.photoFlag)
                    context.startActivity(Intent(context, NIDActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == CUST_PHOTO_UPLOAD.code) {
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag) {
                if (!StepFlags.photoFlag)
                    context.startActivity(Intent(context, PhotoActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_ADDITIONAL_INFORMATION.code) {
            // When all four prerequisites are true, the inner check is inverted compared with the
            // early steps. A set additionalInfoFlag shows a short lock Toast; otherwise
            // AdditionalInfoActivity starts.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag) {
                if (StepFlags.additionalInfoFlag)
                    Toast.makeText(
                        context,
                        "You can not edit this section!",
                        Toast.LENGTH_SHORT
                    ).show()
                else
                    context.startActivity(Intent(context, AdditionalInfoActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_ADDITIONAL_INFO_EXT.code) {
            // Opens MIDASAdditionalInfoExtActivity when its five prerequisites hold. Once
            // additionalInfoExtFlag is true, it shows the short lock Toast instead.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag && StepFlags.additionalInfoFlag) {
                if (StepFlags.additionalInfoExtFlag)
                    Toast.makeText(
                        context,
                        "You can not edit this section!",
                        Toast.LENGTH_SHORT
                    ).show()
                else
                    context.startActivity(
                        Intent(
                            context,
                            MIDASAdditionalInfoExtActivity::class.java
                        )
                    )
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == UPLOAD_SIGNATURE.code) {
            // Signature requires additionalInfoExtFlag in place of nomineeFlag, because this
            // method has no nominee step. There is no lock on signature.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag && StepFlags.additionalInfoExtFlag) {
                context.startActivity(Intent(context, SignatureActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        }
    }

    /**
     * Same early-step locking on photoFlag and same locked additional-info step as
     * navigateToSelectedActivityForMIDAS. This method adds nominee, email and signature branches.
     * There are no extended-info, services, product or document branches.
     */
    fun navigateToSelectedActivityForCitizens(context: Context, stepID: Int) {
        if (stepID == CUSTOMER_DECLARATION.code) {
            if (!StepFlags.photoFlag)
                context.startActivity(
                    Intent(
                        context,
                        TransactionProfileActivityRefactored::class.java
                    )
                )
            else
                Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG).show()
        } else if (stepID == MOBILE_NO_VERIFICATION.code) {
            // The mobile step needs transactionProfileFlag and stays editable only while photoFlag
            // is false.
            if (StepFlags.transactionProfileFlag) {
                if (!StepFlags.photoFlag)
                    context.startActivity(Intent(context, MobileNoActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == NID_PHOTO_UPLOAD.code) {
            // NID needs mobileNoFlag and is locked once photoFlag is set.
            if (StepFlags.mobileNoFlag) {
                if (!StepFlags.photoFlag)
                    context.startActivity(Intent(context, NIDActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == CUST_PHOTO_UPLOAD.code) {
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag) {
                if (!StepFlags.photoFlag)
                    context.startActivity(Intent(context, PhotoActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_ADDITIONAL_INFORMATION.code) {
            // Locked by additionalInfoFlag with a short Toast once its four prerequisites hold.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag) {
                if (StepFlags.additionalInfoFlag)
                    Toast.makeText(
                        context,
                        "You can not edit this section!",
                        Toast.LENGTH_SHORT
                    ).show()
                else
                    context.startActivity(Intent(context, AdditionalInfoActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_NOMINEE.code) {
            // Opens CitizensNomineeActivity under the usual four-flag nominee gate, with no lock.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag) {
                context.startActivity(Intent(context, CitizensNomineeActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == EMAIL_VERIFICATION.code) {
            // Email here needs five flags ending with nomineeFlag, a stricter gate than the
            // nomineeFlag-only check used elsewhere.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag && StepFlags.nomineeFlag) {
                context.startActivity(Intent(context, ServicesActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == UPLOAD_SIGNATURE.code) {
            // Signature needs emailFlag too. This fixes the order declaration, identity steps,
            // additional info, nominee, email and then signature.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag && StepFlags.nomineeFlag && StepFlags.emailFlag) {
                context.startActivity(Intent(context, SignatureActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        }
    }

    /**
     * Combines the photoFlag locking of the early steps with product details, the MIDAS
     * extended-info screen, LankaNomineeActivity, email, signature and documents. There is no
     * SERVICES_INFORMATION branch, so that code does nothing here.
     */
    fun navigateToSelectedActivityForLankaBangla(context: Context, stepID: Int) {
        if (stepID == CUSTOMER_DECLARATION.code) {
            if (!StepFlags.photoFlag)
                context.startActivity(
                    Intent(
                        context,
                        TransactionProfileActivityRefactored::class.java
                    )
                )
            else
                Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG).show()
        } else if (stepID == MOBILE_NO_VERIFICATION.code) {
            // The mobile step needs transactionProfileFlag and is locked once photoFlag is true.
            if (StepFlags.transactionProfileFlag) {
                if (!StepFlags.photoFlag)
                    context.startActivity(Intent(context, MobileNoActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == NID_PHOTO_UPLOAD.code) {
            if (StepFlags.mobileNoFlag) {
                if (!StepFlags.photoFlag)
                    context.startActivity(Intent(context, NIDActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == CUST_PHOTO_UPLOAD.code) {
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag) {
                if (!StepFlags.photoFlag)
                    context.startActivity(Intent(context, PhotoActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_ADDITIONAL_INFORMATION.code) {
            // Additional info is locked by its own flag with a short Toast, as in the MIDAS and
            // Citizens variants.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag) {
                if (StepFlags.additionalInfoFlag)
                    Toast.makeText(
                        context,
                        "You can not edit this section!",
                        Toast.LENGTH_SHORT
                    ).show()
                else
                    context.startActivity(Intent(context, AdditionalInfoActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == SCHEME_TIME_PRODUCT_DETAILS.code) {
            // Five-flag gate, then the scheme, time, loan, BO priority. If none of the product
            // flags is true, no screen opens.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag && StepFlags.additionalInfoFlag) {
                if (SchemeTypeFlags.isSchemeProduct) {
                    context.startActivity(Intent(context, SchemeDetailsActivity::class.java))
                } else if (SchemeTypeFlags.isTimeProduct) {
                    context.startActivity(Intent(context, TimeDetailsActivity::class.java))
                } else if (SchemeTypeFlags.isLoanProduct)
                    context.startActivity(Intent(context, LoanDetailsActivity::class.java))
                else if (SchemeTypeFlags.isBOProduct)
                    context.startActivity(Intent(context, BOAccountDetailsActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_ADDITIONAL_INFO_EXT.code) {
            // Reuses MIDASAdditionalInfoExtActivity and locks once additionalInfoExtFlag is true.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag && StepFlags.additionalInfoFlag) {
                if (StepFlags.additionalInfoExtFlag)
                    Toast.makeText(
                        context,
                        "You can not edit this section!",
                        Toast.LENGTH_SHORT
                    ).show()
                else
                    context.startActivity(
                        Intent(
                            context,
                            MIDASAdditionalInfoExtActivity::class.java
                        )
                    )
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_NOMINEE.code) {
            // Nominee does not require additionalInfoExtFlag, so LankaNomineeActivity can open
            // before the extended-info step. It has no lock.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag) {
                context.startActivity(Intent(context, LankaNomineeActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == EMAIL_VERIFICATION.code) {
            // Email is gated by additionalInfoExtFlag alone. If that flag is true,
            // ServicesActivity opens even if nomineeFlag is false.
            if (StepFlags.additionalInfoExtFlag) {
                context.startActivity(Intent(context, ServicesActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == UPLOAD_SIGNATURE.code) {
            // Signature needs only the three identity flags and additionalInfoFlag, with neither
            // nomineeFlag nor emailFlag.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag) {
                context.startActivity(Intent(context, SignatureActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == UPLOAD_ADDITIONAL_DOCUMENTS.code) {
            // Documents require both nomineeFlag and signatureFlag. Example: with signature done
            // but nomineeFlag false, the instruction Toast is shown.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag && StepFlags.nomineeFlag && StepFlags.signatureFlag) {
                context.startActivity(Intent(context, DocumentActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        }
    }

    /**
     * Each early step is locked by its own completion flag, as in
     * navigateToSelectedActivityForDBL. Later steps use the short lock Toast. The declaration step
     * is ungated, so it can always be reopened. Nominee and services branches both lock, and
     * services locks on emailFlag.
     */
    fun navigateToSelectedActivityForRakub(context: Context, stepID: Int) {
        if (stepID == MOBILE_NO_VERIFICATION.code) {
            if (StepFlags.transactionProfileFlag) {
                // Example: with transactionProfileFlag true and mobileNoFlag false,
                // MobileNoActivity opens. When mobileNoFlag is true, the long lock Toast is shown
                // instead.
                if (!StepFlags.mobileNoFlag)
                    context.startActivity(Intent(context, MobileNoActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == EMAIL_VERIFICATION.code) {
            // Email needs nomineeFlag and is locked by emailFlag once set.
            if (StepFlags.nomineeFlag) {
                if (!StepFlags.emailFlag)
                    context.startActivity(Intent(context, ServicesActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == NID_PHOTO_UPLOAD.code) {
            if (StepFlags.mobileNoFlag) {
                if (!StepFlags.nidFlag)
                    context.startActivity(Intent(context, NIDActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == CUST_PHOTO_UPLOAD.code) {
            // Photo needs mobile and NID, and is locked by photoFlag itself rather than by a
            // shared flag.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag) {
                if (!StepFlags.photoFlag)
                    context.startActivity(Intent(context, PhotoActivity::class.java))
                else Toast.makeText(context, "You can not edit this section!", Toast.LENGTH_LONG)
                    .show()
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_ADDITIONAL_INFORMATION.code) {
            // Four prerequisite flags; locked by additionalInfoFlag with a short Toast.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag) {
                if (StepFlags.additionalInfoFlag)
                    Toast.makeText(
                        context,
                        "You can not edit this section!",
                        Toast.LENGTH_SHORT
                    ).show()
                else
                    context.startActivity(Intent(context, AdditionalInfoActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_ADDITIONAL_INFO_EXT.code) {
            // Opens the shared AdditionalInfoExtActivity until additionalInfoExtFlag is true.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag && StepFlags.additionalInfoFlag) {
                if (StepFlags.additionalInfoExtFlag)
                    Toast.makeText(
                        context,
                        "You can not edit this section!",
                        Toast.LENGTH_SHORT
                    ).show()
                else
                    context.startActivity(Intent(context, AdditionalInfoExtActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == ADD_NOMINEE.code) {
            // Nominee requires additionalInfoExtFlag and is locked by nomineeFlag. The later
            // ADD_NOMINEE branch with an emailFlag gate is never reached, because this one matches
            // first.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag && StepFlags.additionalInfoExtFlag) {
                if (StepFlags.nomineeFlag)
                    Toast.makeText(
                        context,
                        "You can not edit this section!",
                        Toast.LENGTH_SHORT
                    ).show()
                else
                    context.startActivity(Intent(context, NomineeActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == SERVICES_INFORMATION.code) {
            // The services step is locked by emailFlag, the same flag that locks
            // EMAIL_VERIFICATION, so finishing either step closes both. It does not require
            // nomineeFlag or additionalInfoExtFlag.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag && StepFlags.additionalInfoFlag) {
                if (StepFlags.emailFlag)
                    Toast.makeText(
                        context,
                        "You can not edit this section!",
                        Toast.LENGTH_SHORT
                    ).show()
                else
                    context.startActivity(Intent(context, ServicesActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == SCHEME_TIME_PRODUCT_DETAILS.code) {
            // Product details use the same five-flag gate and four-way product choice as the other
            // variants, with no lock.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.transactionProfileFlag && StepFlags.additionalInfoFlag) {
                if (SchemeTypeFlags.isSchemeProduct) {
                    context.startActivity(Intent(context, SchemeDetailsActivity::class.java))
                } else if (SchemeTypeFlags.isTimeProduct) {
                    context.startActivity(Intent(context, TimeDetailsActivity::class.java))
                } else if (SchemeTypeFlags.isLoanProduct)
                    context.startActivity(Intent(context, LoanDetailsActivity::class.java))
                else if (SchemeTypeFlags.isBOProduct)
                    context.startActivity(Intent(context, BOAccountDetailsActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == CUSTOMER_DECLARATION.code) {
            // Unlike navigateToSelectedActivityForDBL, the declaration here has no lock, so
            // TransactionProfileActivityRefactored opens on every call.
            context.startActivity(Intent(context,TransactionProfileActivityRefactored::class.java))
        } else if (stepID == ADD_NOMINEE.code) {
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag && StepFlags.emailFlag) {
                context.startActivity(Intent(context, NomineeActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == UPLOAD_SIGNATURE.code) {
            // Signature needs both emailFlag and nomineeFlag on top of the base four flags. It has
            // no lock.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag && StepFlags.emailFlag && StepFlags.nomineeFlag) {
                context.startActivity(Intent(context, SignatureActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        } else if (stepID == UPLOAD_ADDITIONAL_DOCUMENTS.code) {
            // Documents need nomineeFlag and signatureFlag. As the final branch, any unmatched
            // stepID ends the method with no effect.
            if (StepFlags.mobileNoFlag && StepFlags.nidFlag && StepFlags.photoFlag && StepFlags.additionalInfoFlag && StepFlags.nomineeFlag && StepFlags.signatureFlag) {
                context.startActivity(Intent(context, DocumentActivity::class.java))
            } else
                Toast.makeText(
                    context, R.string.master_step_instructions,
                    Toast.LENGTH_SHORT
                ).show()
        }
    }
}
