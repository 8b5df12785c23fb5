/*
 * Shows auto-pay entries in a RecyclerView, one row per item in the list given at construction.
 * Each bind decodes the item's JSON basic-info string to get the receiver name and destination. It
 * maps the transaction type label through a fixed table to a drawable name for the row icon. It
 * also reformats the next payment timestamp into a day, month name and year string. Taps on the
 * row and on its menu icon go to the caller's listener, which receives the bound item.
 */
package com.norsavio.touchlibrary.autopay.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.autopay.models.BasicInfo
import com.norsavio.touchlibrary.autopay.models.CustomerAutoPayList

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class AutoPayTransferListAdapter(
    private val context: Context,
    private val customerAutoPayList: List<CustomerAutoPayList>,
    private val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<AutoPayTransferListAdapter.ViewHolder>() {

    // Interface for item click handling
    interface OnItemClickListener {
        /**
         * Receives the item whose row was tapped. The adapter passes the item itself, not its
         * position.
         */
        fun onItemClick(customerAutoPayList: CustomerAutoPayList)
        /**
         * Called from the row's menu icon with the icon view, the position captured when the row
         * was bound, and that row's item.
         */
        fun onMenuClick(view: View, position: Int, customerAutoPayList: CustomerAutoPayList)
    }

    // ViewHolder class to bind data to views
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is found once, when the holder is created, so binds only set values on these
         * references.
         */
        val logoImage: ImageView = itemView.findViewById(R.id.transferTypeImage)
        val receiverName: TextView = itemView.findViewById(R.id.receiverName)
        val receiveraccountNumber: TextView = itemView.findViewById(R.id.receiveraccountNumber)
        val payableDate: TextView = itemView.findViewById(R.id.payableDate)
        val transfertype: TextView = itemView.findViewById(R.id.transferType)
        val autopayListMenu: ImageView = itemView.findViewById(R.id.autopayListMenu)
    }

    // Mapping of transaction types to corresponding image resource names
    val transactionTypeMapping = mapOf(
        "Own Bank Account Transaction" to "ownbank",
        "QR Payment" to "qrbank",
        "EFT Transaction" to "eft",
        "RTGS Transaction" to "rtgs",
        "Own Bank Other Account Transaction" to "ownbankotheracc",

        "Bkash Transaction" to "bkash",
        "Bkash Transaction" to "itclbkash",
        "QR Cash Transaction" to "qrcash",
        "Nagad Transaction" to "nagad",
        "NPSB Transaction (Account to Account)" to "npsb",

        "NPSB Transaction (Account to Card)" to "npsb",
        "NPSB Transaction (Card to Account)" to "npsb",
        "NPSB Transaction (Card to Card)" to "npsb",

        "Transaction through Bangla QR" to "banglaqr",
        "SSL Marchent Payment" to "sslcommerce",
        "TAP Transaction" to "tap",
        "UPAY Transaction" to "upay",
        "Rocket Transaction" to "rocket",
        "Dhaka Wasa Bill Payment" to "dhakawasa",
        "NSU Bill Payment" to "nsu",
        "DPDC Bill Payment" to "dpdc",
        "BRAC Bill Payment" to "brac",
        "DESCO Bill Payment" to "desco",
        "DESCO Bill Payment" to "descopostpaid",
        "BGDCL Bill Payment" to "bgdcl",
        "DOZE Bill Payment" to "doze",
        "BTCL Bill Payment" to "btclmotn",
        "Titas Meter Gas Bill Payment" to "titasgas",
        "Titas Non-Meter Gas Bill Payment" to "titasnonmetergas",
        "Mobile Recharge" to "ssltopup",
        "Credit Card Bill Payment" to "creditcardbillown",
        "Credit Card (Other Bank) Bill Payment" to "creditcardbillother",
        "NID Bill Payment" to "nidpayment",
        "School Banking payment" to "schoolbanking",
        "NESCO Postpaid Bill Payment" to "nescopostpaid",
        "NESCO Prepaid Bill Payment" to "nescoprepaid",
        "BREB Prepaid Bill Payment" to "brebprepaid",
        "BREB Postpaid Bill Payment" to "brebpostpaid",

        "Rajshahi Wasa Bill Payment" to "rajwasa",
        "BREB Postpaid Bill Payment" to "brebposticbs",
        "Indian Visa Application Center Bill Payment" to "ivac",
        "DPDC (Postpaid) Bill Payment" to "dpdcpostpaid",
        "DPDC (Miscellaneous) Bill Payment" to "dpdcmiscellaneous",
        "West Zone Power Distribution Bill Payment" to "wzpdcl",
        "Khulna Wasa Bill Payment" to "khulnawasa",
        "Jalalabad Gas Transmission Limited Bill Payment" to "jalalabadgas",
        "Paschimanchal Gas Company Limited Bill Payment" to "paschimanchalgas",
        "E-Mutation Bill Payment" to "emutation",
        "NSDA Bill Payment" to "nsda",
        "E-Porcha Bill Payment" to "eporcha",
        "First Cash Transaction" to "firstcash",
        "Add Money (From Card)" to "addmoneyc2a",

        "Add Money (From Other Bank)" to "addmoneyotherbank",
        "EFT Receive Transaction (From Other Bank)" to "eftreceive",

        "DESCO Prepaid Bill Payment" to "descoprepaid",

        "Land Tax Bill Payment" to "landtax",
        "Bangladesh Telecommunications Company Limited Bill Payment" to "btcldomain",
        "Karnaphuli Gas Distribution Company Limited Bill Payment" to "karnaphuligas",
        "M360 Merchant Payment" to "m360",
    )

    // Inflate the layout for each item and return ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // still supplies layout params for the inflated root.
        val view =
            LayoutInflater.from(context).inflate(R.layout.list_auto_pay_transfer_demo, parent, false)
        return ViewHolder(view)
    }

    // Bind data to views in the ViewHolder
    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("DefaultLocale", "SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Log.d("list of item", position.toString())
        // position indexes straight into the list given at construction, which the adapter never
        // changes.
        val model = customerAutoPayList[position]

        // Parsing basicInfo
        val gson = Gson()
        // basicInfo arrives as a JSON string inside each item and is decoded into BasicInfo on
        // every bind, so a row scrolled back into view is parsed again.
        val basicInfo = gson.fromJson(model.basicInfo, BasicInfo::class.java)

        // A type missing from the map yields null here, which the drawable lookup below treats as
        // an empty name.
        val transactionType = transactionTypeMapping[model.transactionType]
        // For a type that repeats in the map, mapOf keeps the last pair. So "Bkash Transaction"
        // looks up itclbkash, "DESCO Bill Payment" looks up descopostpaid and "BREB Postpaid Bill
        // Payment" looks up brebposticbs.
        Log.d("firstcash", transactionType.toString())
        // getIdentifier searches this app's package for a drawable with the mapped name and
        // returns 0 when none exists, including for the empty name.
        val resourceId = context.resources.getIdentifier(
            transactionType.orEmpty(), "drawable",
            context.packageName
        )
        holder.logoImage.setImageResource(resourceId)

        holder.receiverName.text = basicInfo.receiverNm
        holder.receiveraccountNumber.text = basicInfo.destination
        // The row shows the raw type label from the model, not the mapped drawable name.
        holder.transfertype.text = model.transactionType

        // Formatting nextAutopayDt
        val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        // The timestamp must match the pattern exactly, with seconds and no fraction or zone.
        // Anything else makes parse throw DateTimeParseException.
        val date = LocalDateTime.parse(model.nextAutopayDt, inputFormatter)
        // dd pads the day to two digits, and MMMM writes the full month name in the device's
        // default locale.
        val outputFormatter = DateTimeFormatter.ofPattern("dd MMMM yyyy")
        val formattedDate = date.format(outputFormatter)

        holder.payableDate.text = formattedDate

        // Set click listener for item
        holder.itemView.setOnClickListener {
            // The lambda captures this bind's model, so a recycled holder reports the item from
            // its latest bind.
            itemClickListener.onItemClick(customerAutoPayList = model)
        }

        // Set click listener for menu button
        holder.autopayListMenu.setOnClickListener {
            // The menu icon has its own listener, so a tap on it goes to onMenuClick and does not
            // also trigger the row's onItemClick.
            itemClickListener.onMenuClick(view = it, position, model)
        }
    }

    // Return the number of items in the list
    override fun getItemCount(): Int {
        Log.d("list of item", customerAutoPayList.size.toString())
        // The count comes from the fixed list, and the log above runs each time RecyclerView asks
        // for it.
        return customerAutoPayList.size
    }
}
