/*
 * Shows the TPIN recovery settings screen, where tapping the recovery row opens
 * RecoverTPinFragment as a dialog. This fragment is registered as that dialog's listener, together
 * with the global user settings. As a recovery listener, it shows an alert for error and success
 * messages.
 */
package com.norsavio.touchlibrary.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.utils.ui.AlertMessage

/**
 * The [Fragment] that display the TPIN Recovery Settings screen and handle the relative logic of it.
 */
class TpinRecoverySettingsFragment : Fragment(), UserAccountManager.OnRecoverTPinListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_tpin_recovery_settings, container, false)
        view.findViewById<LinearLayout>(R.id.recoverTPinLayout).setOnClickListener(clickListener)
        return view
    }

    private val clickListener = View.OnClickListener {

        // Each tap creates a new dialog, so no entered values carry over from an earlier one.
        val recoverTPinFragment = RecoverTPinFragment()
        // This must run before show because the dialog passes these settings into every
        // recoverTPin call.
        recoverTPinFragment.setListener(this, AppBaseController.get().userSettings)

        recoverTPinFragment.show(requireFragmentManager(), "recover tpin")



    }

    override fun didError(message: String?) {
        AlertMessage.show(activity, message, false)
    }

    override fun didRecoverTPin(message: String?) {
        // True is passed for success here and false in didError, matching how the dialogs call
        // AlertMessage.
        AlertMessage.show(activity, message, true);
    }

    override fun askFor2fa(message: String?, isSuccess: Boolean) {
        TODO("Not yet implemented")
    }

    override fun otpCall(message: String?) {
    }

}
