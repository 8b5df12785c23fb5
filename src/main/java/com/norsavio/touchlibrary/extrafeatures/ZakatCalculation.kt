/*
 * Reads twelve asset amounts and four debt amounts from the user and, on a button press, shows a
 * net total and 2.5% of that net as zakat. onCreateView inflates the layout, looks up every input
 * and both result views, then installs a click listener that does all the arithmetic. Each press
 * re-reads every input, overwrites the Double fields and writes both results back, so nothing
 * carries over between presses.
 */
package com.norsavio.touchlibrary.extrafeatures

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.norsavio.touchlibrary.R

class ZakatCalculation : Fragment() {

    /**
     * Asset inputs; their parsed values are added together into zakatableWealth.
     */
    private var cashAmtEdtTxt: TextInputEditText? = null
    private var bankCashAmtEdtTxt: TextInputEditText? = null
    private var goldEdtTxt: TextInputEditText? = null
    private var silverEdtTxt: TextInputEditText? = null
    private var stockEdtTxt: TextInputEditText? = null
    private var houseRentIncomeEdtTxt: TextInputEditText? = null
    private var othersAssetEdtTxt: TextInputEditText? = null
    private var investmentEdtTxt: TextInputEditText? = null
    private var productValueEdtTxt: TextInputEditText? = null
    private var pensionIncomeEdtTxt: TextInputEditText? = null
    private var giveLoansEdtTxt: TextInputEditText? = null
    private var receivedFromFarmingEdtTxt: TextInputEditText? = null

    /**
     * Debt inputs; their parsed values are summed and subtracted from the assets.
     */
    private var creditCardLoanEdtTxt: TextInputEditText? = null
    private var cardLoanEdtTxt: TextInputEditText? = null
    private var businessLoanEdtTxt: TextInputEditText? = null
    private var othersLoanEdtTxt: TextInputEditText? = null

    private var totalAssetsCalculationTxtView: TextView? = null
    private var zakatPayableTxtView: TextView? = null

    /**
     * Parsed copies of each input, rewritten on every button press; they start at zero and keep
     * the last press's values until the next one.
     */
    var cashAmt = 0.00
    var bankCashAmt = 0.00
    var goldAmt = 0.00
    var silverAmt = 0.00
    var stockAmt = 0.00
    var houseRentAmt = 0.00
    var othersAssessmentAmt = 0.00
    var investmentAmt = 0.00
    var productValueAmt = 0.00
    var pensionAmt = 0.00
    var givenLoanAmt = 0.00
    var receiveAmt = 0.00

    var creditCardLoanAmt = 0.00
    var cardLoanAmt = 0.00
    var businessLoanAmt = 0.00
    var othersLoanAmt = 0.00

    /**
     * Results of the last press: totalAssets is assets minus debts, and payableZakat is that net
     * times 0.025.
     */
    var zakatableWealth = 0.00
    var outstandingDebts = 0.00
    var payableZakat = 0.00
    var totalAssets = 0.00


    private var calculationBtn: Button? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_zakat_calculation, container, false)

        cashAmtEdtTxt = view?.findViewById(R.id.cashAmtEdtTxt)
        bankCashAmtEdtTxt = view?.findViewById(R.id.bankCashAmtEdtTxt)
        goldEdtTxt = view?.findViewById(R.id.goldEdtTxt)
        silverEdtTxt = view?.findViewById(R.id.silverEdtTxt)
        stockEdtTxt = view?.findViewById(R.id.stockEdtTxt)
        houseRentIncomeEdtTxt = view?.findViewById(R.id.houseRentIncomeEdtTxt)
        othersAssetEdtTxt = view?.findViewById(R.id.othersAssetEdtTxt)
        investmentEdtTxt = view?.findViewById(R.id.investmentEdtTxt)
        productValueEdtTxt = view?.findViewById(R.id.productValueEdtTxt)
        pensionIncomeEdtTxt = view?.findViewById(R.id.pensionIncomeEdtTxt)
        giveLoansEdtTxt = view?.findViewById(R.id.giveLoansEdtTxt)
        receivedFromFarmingEdtTxt = view?.findViewById(R.id.receivedFromFarmingEdtTxt)

        creditCardLoanEdtTxt = view?.findViewById(R.id.creditCardLoanEdtTxt)
        cardLoanEdtTxt = view?.findViewById(R.id.cardLoanEdtTxt)
        businessLoanEdtTxt = view?.findViewById(R.id.businessLoanEdtTxt)
        othersLoanEdtTxt = view?.findViewById(R.id.othersLoanEdtTxt)

        totalAssetsCalculationTxtView = view?.findViewById(R.id.totalAssetsCalculationTxtView)
        zakatPayableTxtView = view?.findViewById(R.id.zakatPayableTxtView)

        calculationBtn = view?.findViewById(R.id.calculationBtn)
        // The !! throws if the layout has no calculationBtn. The listener reads all sixteen inputs
        // again on each press, so later edits only count after another press.
        calculationBtn!!.setOnClickListener {
            // Blank text, text that is not a plain decimal such as "1,000" with a comma, and a
            // missing view (whose text becomes the string "null") all parse to null and fall back
            // to 0.00, so that field adds nothing.
            cashAmt = cashAmtEdtTxt?.text.toString().toDoubleOrNull() ?: 0.00
            bankCashAmt = bankCashAmtEdtTxt?.text.toString().toDoubleOrNull() ?: 0.00
            goldAmt = goldEdtTxt?.text.toString().toDoubleOrNull() ?: 0.00
            silverAmt = silverEdtTxt?.text.toString().toDoubleOrNull() ?: 0.00
            stockAmt = stockEdtTxt?.text.toString().toDoubleOrNull() ?: 0.00
            houseRentAmt = houseRentIncomeEdtTxt?.text.toString().toDoubleOrNull() ?: 0.00
            othersAssessmentAmt = othersAssetEdtTxt?.text.toString().toDoubleOrNull() ?: 0.00
            investmentAmt = investmentEdtTxt?.text.toString().toDoubleOrNull() ?: 0.00
            productValueAmt = productValueEdtTxt?.text.toString().toDoubleOrNull() ?: 0.00
            pensionAmt = pensionIncomeEdtTxt?.text.toString().toDoubleOrNull() ?: 0.00
            givenLoanAmt = giveLoansEdtTxt?.text.toString().toDoubleOrNull() ?: 0.00
            receiveAmt = receivedFromFarmingEdtTxt?.text.toString().toDoubleOrNull() ?: 0.00

            creditCardLoanAmt = creditCardLoanEdtTxt?.text.toString().toDoubleOrNull() ?: 0.00
            cardLoanAmt = cardLoanEdtTxt?.text.toString().toDoubleOrNull() ?: 0.00
            businessLoanAmt = businessLoanEdtTxt?.text.toString().toDoubleOrNull() ?: 0.00
            othersLoanAmt = othersLoanEdtTxt?.text.toString().toDoubleOrNull() ?: 0.00

            // Every asset counts at face value with no weighting; for example cash 6000 plus gold
            // 4000 with all else blank gives 10000.
            zakatableWealth = cashAmt + bankCashAmt + goldAmt + silverAmt + stockAmt + houseRentAmt +
                    othersAssessmentAmt + investmentAmt + productValueAmt + pensionAmt + givenLoanAmt + receiveAmt



            outstandingDebts = creditCardLoanAmt + cardLoanAmt + businessLoanAmt + othersLoanAmt

            // With 10000 in assets and 2000 in debts this gives 8000 * 0.025 = 200.0; if debts
            // exceed assets, both the net and the zakat come out negative.
            payableZakat = (zakatableWealth - outstandingDebts) * 0.025

            totalAssets = zakatableWealth - outstandingDebts

            // Double.toString applies no rounding or currency format, so 8000.0 shows as "8000.0"
            // and very large values may appear in exponent form.
            totalAssetsCalculationTxtView!!.text = totalAssets.toString()
            zakatPayableTxtView!!.text = payableZakat.toString()

        }

        return view
    }

}
