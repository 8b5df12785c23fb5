/*
 * Turns an EditText into a dd/MM/yyyy mask. As digits are typed, the text is rebuilt with
 * 'DDMMYYYY' letters filling unfilled positions, those letters are greyed, and the cursor lands
 * after the last digit. Once eight digits are present, month, year and day are clamped to a valid
 * date. The mask registers itself as the field's TextWatcher on construction and also acts as a
 * DatePickerDialog listener that writes the picked date in the same format. getDate and
 * getFormattedDate parse the field back.
 */
package bd.com.leads.verifid.utilities

import android.app.DatePickerDialog
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.DatePicker
import android.widget.EditText

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

open class DateEditMask(private val inputEditText: EditText) :
    TextWatcher,
    DatePickerDialog.OnDateSetListener {

    /**
     * The last text this watcher wrote; onTextChanged returns early when the new text equals it,
     * which stops its own setText from recursing.
     */
    private var current = ""
    private val ddmmyyyy: String = "DDMMYYYY"
    private val cal: Calendar = Calendar.getInstance()
    var simpleDateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

    init {
        inputEditText.addTextChangedListener(this)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.toString() == current) {
            return
        }
        // Keeps digits only (the regex also drops dots), so '12/0M' yields '120'.
        val clean: String = s.toString().replace("[^\\d.]|\\.".toRegex(), "")
        val cleanC: String = current.replace("[^\\d.]|\\.".toRegex(), "")
        val cl = clean.length
        var sel = cl
        var i: Int = 2
        // Cursor index after the digits, plus one for each slash passed: with 5 digits, i=2 and
        // i=4 both qualify, so sel is 7, just after '12/03/2'.
        while (i <= cl && i < 6) {
            sel++
            i += 2
        }
        //Fix for pressing delete next to a forward slash
        if (clean == cleanC) sel--
        val clean1: String
        if (clean.length < 8) {
            // Example: '1203' becomes '1203YYYY', padded with the placeholder letters for the
            // missing positions.
            clean1 = clean + ddmmyyyy.substring(clean.length)
        } else {
            //This part makes sure that when we finish entering numbers
            //the date is correct, fixing it otherwise
            var day: Int = clean.substring(0, 2).toInt()
            var mon: Int = clean.substring(2, 4).toInt()
            var year: Int = clean.substring(4, 8).toInt()
            // Digits beyond the eighth are ignored by the substrings above; month is clamped to
            // 1–12.
            mon = if (mon < 1) 1 else if (mon > 12) 12 else mon
            cal.set(Calendar.MONTH, mon - 1)
            year = if (year < 1900) 1900 else if (year > 2100) 2100 else year
            cal.set(Calendar.YEAR, year)
            // ^ first set year for the line below to work correctly
            //with leap years - otherwise, date e.g. 29/02/2012
            //would be automatically corrected to 28/02/2012
            day = if (day > cal.getActualMaximum(Calendar.DATE)) {
                cal.getActualMaximum(Calendar.DATE)
            } else day
            // Rebuilds the eight digits from the corrected values, e.g. 31042020 becomes 30042020
            // because April has 30 days.
            clean1 = String.format("%02d%02d%02d", day, mon, year)
        }
        val day: String = clean1.substring(0, 2)
        val mon: String = clean1.substring(2, 4)
        val year: String = clean1.substring(4, 8)
        val cleanFinal: String = String.format("%s/%s/%s", day, mon, year)
        sel = if (sel < 0) 0 else sel
        current = cleanFinal
        val finalText = SpannableStringBuilder(current)
        // Greys the placeholder characters between the cursor and the end.
        if (sel <= current.length)
            finalText.setSpan(
                ForegroundColorSpan(Color.parseColor("#808080")),
                sel,
                current.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        // current was set first, so the onTextChanged call that setText triggers sees matching
        // text and returns.
        inputEditText.setText(finalText)
        inputEditText.setSelection(if (sel >= current.length) current.length else sel)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
    }

    /**
     * Parses the field with simpleDateFormat; returns null when parsing throws.
     */
    fun getDate(): Date? {
        try {
            return simpleDateFormat.parse(inputEditText.text.toString())
        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null


    }


    fun getFormattedDate(dateFormat: String): String? {
        return getFormattedDate(SimpleDateFormat(dateFormat, Locale("en")))

    }

    /**
     * format(null) throws, so a field that getDate cannot parse yields null here.
     */
    fun getFormattedDate(simpleDateFormat: SimpleDateFormat): String? {
        try {
            return simpleDateFormat.format(getDate())
        } catch (e: Exception) {
            return null
        }


    }


    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        // The dialog's month is zero-based, as Calendar expects. setText then triggers
        // onTextChanged, which re-masks the dd/MM/yyyy text without changing it.
        calendar.set(year, month, dayOfMonth)

        inputEditText.setText(simpleDateFormat.format(calendar.time))
    }

}
