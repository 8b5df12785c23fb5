/*
 * Shows the auto-pay landing screen, which is three cards that each open their own activity for
 * transfer, bills pay or top-up setup. onCreateView looks up every view once and keeps it in a
 * nullable field, so every later use goes through a safe call and a missing id leaves that control
 * inert. Icon tinting is decided once, at inflation time, from a string resource. The PDF button
 * only shows a toast.
 */
package com.norsavio.touchlibrary.autopay.ui

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.autopay.ui.billspay.AutoPayBillsPayActivity
import com.norsavio.touchlibrary.autopay.ui.topup.AutoPayTopUpActivity
import com.norsavio.touchlibrary.autopay.ui.transfer.AutoPayTransferActivity
import com.norsavio.touchlibrary.utils.ui.ToastMessage

class AutoPay : Fragment() {

    /**
     * Root view returned by onCreateView; every other view field is looked up from it, so all of
     * them stay null until onCreateView has run.
     */
    var _view : View? = null
    private  var autoPayTransfer : CardView? = null
    private  var autoPayBillsPay : CardView? = null
    private  var autoPaytopUp : CardView? = null

    private var selectYoutube : ImageButton? = null
    private var selectPdf : ImageButton? = null


    private var transferImage: ImageView? = null
    private var billsPayImage: ImageView? = null
    private var topUpImage: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _view = inflater.inflate(R.layout.fragment_auto_pay, container, false)
        autoPayTransfer = _view?.findViewById(R.id.autoPayTransfer)
        autoPayBillsPay = _view?.findViewById(R.id.autoPayBillsPay)
        autoPaytopUp = _view?.findViewById(R.id.autoPaytopUp)
        selectYoutube = _view?.findViewById(R.id.selectYoutube)
        selectPdf= _view?.findViewById(R.id.selectPdf)
        transferImage = _view?.findViewById(R.id.transferImage)
        billsPayImage = _view?.findViewById(R.id.billsPayImage)
        topUpImage = _view?.findViewById(R.id.topUpImage)

        // This button opens no screen; a tap only shows a toast.
        selectPdf?.setOnClickListener {
            ToastMessage.show(context,"Under Development",true)

        }

        // Tint the shortcut icons for this bank's branding
        if (getString(R.string.verifid_bank_name) == "FSIBL"){
            // The colour is resolved only while the fragment has a context. MULTIPLY blends it
            // with the icon's own pixels, so transparent areas stay transparent and opaque areas
            // take the tint.
            context?.let { ContextCompat.getColor(it, R.color.tab_background) }?.let {
                transferImage?.setColorFilter(
                    it,
                    PorterDuff.Mode.MULTIPLY
                )
            }
            context?.let { ContextCompat.getColor(it, R.color.tab_background) }?.let {
                billsPayImage?.setColorFilter(
                    it,
                    PorterDuff.Mode.MULTIPLY
                )
            }
            context?.let { ContextCompat.getColor(it, R.color.tab_background) }?.let {
                topUpImage?.setColorFilter(
                    it,
                    PorterDuff.Mode.MULTIPLY
                )
            }
        }


        // Each card starts its own activity. The intent is built from the application context and
        // started through the fragment, so the fragment must be attached; otherwise
        // requireActivity throws IllegalStateException.
        autoPayTransfer?.setOnClickListener(){
            startActivity(Intent(requireActivity().applicationContext,AutoPayTransferActivity::class.java))

        }

        autoPayBillsPay?.setOnClickListener(){
            startActivity(Intent(requireActivity().applicationContext,AutoPayBillsPayActivity::class.java))

        }
        autoPaytopUp?.setOnClickListener(){
            startActivity(Intent(requireActivity().applicationContext,AutoPayTopUpActivity::class.java))

        }

        return _view
    }
}
