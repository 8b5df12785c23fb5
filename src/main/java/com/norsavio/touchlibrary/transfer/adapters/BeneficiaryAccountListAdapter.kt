/*
 * Builds one ListView row per beneficiary account, showing a capitalized name, an optional alias,
 * an account number and a bank logo. getView reuses recycled row views through a ViewHolder kept
 * in the view tag, so each bind must set or reset every view it touches. Which account field is
 * shown depends on the branch code and on the verifid_bank_name string resource. The logo comes
 * from a Base64 icon when present, otherwise from a URL, and is loaded by Picasso in both cases.
 */
package com.norsavio.touchlibrary.transfer.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.transfer.models.BeneficiaryAccount
import com.squareup.picasso.Picasso

import java.io.File
import java.io.FileOutputStream

import org.apache.commons.lang3.text.WordUtils

/**
 * The constructor forces the list to be non-null, so passing null throws. Layout id 0 is passed
 * because getView inflates its own layout.
 */
class BeneficiaryAccountListAdapter(
    context: Context,
    itemables: List<BeneficiaryAccount?>?
) : ArrayAdapter<BeneficiaryAccount>(context, 0, itemables!!) {

    private val vi: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View

        // A layout is inflated only when no recycled view exists. The four views found then are
        // kept in the tag, which avoids repeating findViewById while scrolling.
        if (convertView == null) {
            view = vi.inflate(R.layout.beneficiary_account_list_item, null)
            holder = ViewHolder().apply {
                beneficiaryBankLogoImageView = view.findViewById(R.id.beneficiaryBankLogoImageView)
                accountTitleTextView = view.findViewById(R.id.accountTitleTextView)
                aliasTextView = view.findViewById(R.id.aliasTextView)
                txtAccountNumber = view.findViewById(R.id.txtAccountNumber)
            }
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }

        // getItem is asserted non-null, so a null entry in the list makes this row throw.
        val item = getItem(position)!!

        // With an alias, a ReceiverName of "0" makes the alias the title and blanks the alias
        // line. Otherwise the receiver name is the title and the alias appears below it. For
        // example, ReceiverName "0" with alias "john doe" shows the title "John Doe".
        if (item.BeneficiaryAlias != null) {
            holder.aliasTextView!!.visibility = View.VISIBLE
            if (item.ReceiverName == "0") {
                holder.accountTitleTextView!!.text =
                    WordUtils.capitalize(item.BeneficiaryAlias)
                holder.aliasTextView!!.text = ""
            } else {
                holder.accountTitleTextView!!.text =
                    WordUtils.capitalize(item.ReceiverName)
                holder.aliasTextView!!.text =
                    WordUtils.capitalize(item.BeneficiaryAlias)
            }
        } else {
            holder.accountTitleTextView!!.text = WordUtils.capitalize(item.ReceiverName)
            // The alias view is hidden here; rows with an alias make it visible again.
            holder.aliasTextView!!.visibility = View.GONE
        }

        // A branch code of "0" or null is handled as no branch. JBL, FSIBL, SJIBL and RAKUB then
        // show ToDisplayAccountNo and log it, and all other banks show ToAccountNo. With a branch
        // code, those four banks and CitizensBank show ToDisplayAccountNo, and other banks prefix
        // the branch code. For example, branch "012" with account "3456" gives "0123456".
        if (item.ToBranchCode == "0" || item.ToBranchCode == null) {
            if (context.getString(R.string.verifid_bank_name) == "JBL") {
                holder.txtAccountNumber!!.text = item.ToDisplayAccountNo
                Log.d("add beni card num", holder.txtAccountNumber!!.text.toString())
            } else if (context.getString(R.string.verifid_bank_name) == "FSIBL") {
                holder.txtAccountNumber!!.text = item.ToDisplayAccountNo
                Log.d("add beni card num", holder.txtAccountNumber!!.text.toString())
            } else if (context.getString(R.string.verifid_bank_name) == "SJIBL") {
                holder.txtAccountNumber!!.text = item.ToDisplayAccountNo
                Log.d("add beni card num", holder.txtAccountNumber!!.text.toString())
            } else if (context.getString(R.string.verifid_bank_name) == "RAKUB") {
                holder.txtAccountNumber!!.text = item.ToDisplayAccountNo
                Log.d("add beni card num", holder.txtAccountNumber!!.text.toString())
            } else {
                holder.txtAccountNumber!!.text = item.ToAccountNo
            }
        } else {
            if (context.getString(R.string.verifid_bank_name) == "CitizensBank") {
                holder.txtAccountNumber!!.text = item.ToDisplayAccountNo
                Log.d("add beni card num 1", item.ToDisplayAccountNo)
            } else if (context.getString(R.string.verifid_bank_name) == "JBL") {
                holder.txtAccountNumber!!.text = item.ToDisplayAccountNo
            } else if (context.getString(R.string.verifid_bank_name) == "FSIBL") {
                holder.txtAccountNumber!!.text = item.ToDisplayAccountNo
            } else if (context.getString(R.string.verifid_bank_name) == "SJIBL") {
                holder.txtAccountNumber!!.text = item.ToDisplayAccountNo
            } else if (context.getString(R.string.verifid_bank_name) == "RAKUB") {
                holder.txtAccountNumber!!.text = item.ToDisplayAccountNo
            } else {
                holder.txtAccountNumber!!.text = item.ToBranchCode + item.ToAccountNo
            }

        }

        // A Base64 icon is decoded to a bitmap, written as a PNG under a time-based name in the
        // cache directory, and that file is handed to Picasso. Each bind with an icon writes a new
        // file. Without an icon, logoUrl is loaded instead, with loading_icon as the placeholder
        // and no_image on error.
        item.BeneficiaryIcon?.let { iconBase64 ->
            val decodedImageString: ByteArray =
                Base64.decode(iconBase64, Base64.DEFAULT)
            val decodedImage = BitmapFactory.decodeByteArray(
                decodedImageString,
                0,
                decodedImageString.size
            )
            val randomImageName = "temp_image_${System.currentTimeMillis()}.png"
            val imageFile = File(context.cacheDir, randomImageName)

            try {
                val outputStream = FileOutputStream(imageFile)
                // PNG is lossless, so the quality value 50 does not change the output.
                decodedImage.compress(Bitmap.CompressFormat.PNG, 50, outputStream)
                outputStream.close()

                // Use Picasso to load the image
                try {
                    // If this Picasso call throws, the no_image drawable is set directly instead.
                    Picasso.get().load(imageFile).placeholder(R.drawable.loading_icon).error(R.drawable.no_image)
                        .into(holder.beneficiaryBankLogoImageView)
                } catch (e: Exception) {
                    holder.beneficiaryBankLogoImageView?.setImageResource(R.drawable.no_image)
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } ?: run {
            // Load image from URL using Picasso
            Picasso.get().load(item.logoUrl).placeholder(R.drawable.loading_icon).error(R.drawable.no_image)
                .into(holder.beneficiaryBankLogoImageView)
        }
        return view
    }

    /**
     * Holds the four row views found once at inflation. The fields stay null until getView fills
     * them.
     */
    private class ViewHolder {
        var beneficiaryBankLogoImageView: ImageView? = null
        var accountTitleTextView: TextView? = null
        var aliasTextView: TextView? = null
        var txtAccountNumber: TextView? = null
    }
}
