/*
 * Shows a full-screen, untitled dialog where the user enters the old TPIN, a new TPIN and its
 * confirmation, checks them on the device, and then passes them to UserAccountManager.changeTpin.
 * The dialog passes itself as the callback, so the manager's answer comes back through didError,
 * which shows an error alert, or didChangeTpin, which shows a success alert and hides the dialog.
 * The userSettings value given to changeTpin comes only from setListener, so that call has to
 * happen before the dialog is shown.
 */
package com.norsavio.touchlibrary.settings

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.settings.models.UserSettings
import com.norsavio.touchlibrary.utils.ui.AlertMessage

/**
 * The [Fragment] that display the Change TPIN screen and handle the relative logic of it.
 */
class ChangeTpinDialog: DialogFragment(), UserAccountManager.OnChangeTpinListener, View.OnClickListener {

    // User Account Management controller
    private var loginMgr: UserAccountManager? = null

    private var listener: UserAccountManager.OnChangeTpinListener? = null
    /**
     * Stays null until setListener is called, and changeTpin then receives that null. It is
     * separate from the global settings used to build loginMgr.
     */
    private var userSettings: UserSettings? = null

    /**
     * The back arrow dismisses the dialog and removes it, while the cancel button and a successful
     * change only hide it.
     */
    var backImageViewClick: View.OnClickListener = View.OnClickListener {
        dialog!!.dismiss()
    }
    override fun onCreateView (inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This runs while the view is being inflated, before the view is attached to the dialog's
        // window, and requestFeature must be called before that point.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.security_fragment_change_tpin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.backImageView).setOnClickListener(backImageViewClick)
        view.findViewById<Button>(R.id.cancelButton).setOnClickListener(this)
        // A new manager is created each time the view is created, built from the global user
        // settings held by AppBaseController.
        this.loginMgr = UserAccountManager(activity as Context, AppBaseController.get().userSettings)

        view.findViewById<Button>(R.id.submitChangeTpinButton).setOnClickListener {
            val oldTpin: String = view.findViewById<TextInputEditText>(R.id.oldTpinEditText).text.toString()
            val newTpin: String = view.findViewById<TextInputEditText>(R.id.newTpinEditText).text.toString()
            val confirmNewTpin: String = view.findViewById<TextInputEditText>(R.id.confirmNewTpinEditText).text.toString()

            // All three fields must be non-empty, or the required-field message is shown. There is
            // no length or format check here.
            if (oldTpin.isNotEmpty() && newTpin.isNotEmpty() && confirmNewTpin.isNotEmpty()) {
                // A mismatch, for example "1234" against "1243", is reported locally and the
                // manager is never called.
                if(!newTpin.equals(confirmNewTpin)) {
                    return@setOnClickListener didError("New T-Pin & Confirm T-Pin not match")
                }
                // Passing this as the listener routes the manager's result back to didError or
                // didChangeTpin in this class.
                loginMgr!!.changeTpin(
                    this,
                    oldTpin,
                    newTpin,
                    confirmNewTpin,
                    this.userSettings)


            }
            else didError(requireContext().getString(R.string.required_field_text))
        }
        // Taps outside the dialog will not close it, so it closes only through the back, cancel or
        // success paths.
        dialog!!.setCanceledOnTouchOutside(false)
    }

    override fun didError(message: String) {
        AlertMessage.show(context, message, false)

    }

    fun setListener(listener: UserAccountManager.OnChangeTpinListener?, userSettings: UserSettings?) {
        this.listener = listener
        this.userSettings = userSettings
    }

    /**
     * Only the cancel button is registered with this handler, and it hides the dialog without
     * dismissing it.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.cancelButton) {

            dialog!!.hide()
        }
    }

    /**
     * The success message is shown before the dialog is hidden. Hiding keeps the fragment and the
     * values typed into it.
     */
    override fun didChangeTpin(message: String) {
        AlertMessage.show(context, message, true)
        dialog!!.hide()
    }

    /**
     * The window is stretched to full screen with a transparent background, so only the inflated
     * layout is drawn.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
