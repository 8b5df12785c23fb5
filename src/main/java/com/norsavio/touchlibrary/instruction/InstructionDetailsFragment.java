/*
 * Shows one beneficiary's instruction details read-only. It takes the Beneficiary that the
 * launching screen placed in the host activity's intent extras and copies each field into a
 * labelled text view. Term frequency and installment status come from the Beneficiary's own
 * getters, and the four payment dates pass through convertDateFormat before display.
 */
package com.norsavio.touchlibrary.instruction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.instruction.models.Beneficiary;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InstructionDetailsFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View _view = inflater.inflate(R.layout.instruction_details_fragment, container, false);

        ActivityUtility.setActionBarTitle(this.getActivity(), "Instruction Details");

        // The host activity must have been started with extras holding a Beneficiary under the key
        // "beneficiary", as InstructionListFragment supplies; Bundle.getExtras returns null when
        // an intent has no extras.
        Beneficiary beneficiary = (Beneficiary) getActivity().getIntent().getExtras().getSerializable(
                BundleInstructionKeys.beneficiary.toString()
        );

        TextView payeeAccountNoTextView = (TextView) _view.findViewById(R.id.payeeAccountNoTextView);
        payeeAccountNoTextView.setText(beneficiary.paye_acc_no);

        TextView beneficiaryAccountNoTextView = (TextView) _view.findViewById(R.id.beneficiaryAccountNoTextView);
        beneficiaryAccountNoTextView.setText(beneficiary.benf_acc_no);

        TextView branchNameTextView = (TextView) _view.findViewById(R.id.branchNameTextView);
        branchNameTextView.setText(beneficiary.branch_name);

        TextView ruleNameTextView = (TextView) _view.findViewById(R.id.ruleNameTextView);
        ruleNameTextView.setText(beneficiary.inst_rule_name);

        TextView totalTermNumberTextView = (TextView) _view.findViewById(R.id.totalTermNumberTextView);
        totalTermNumberTextView.setText(beneficiary.trm_tot_no);

        TextView activeTermNumberTextView = (TextView) _view.findViewById(R.id.activeTermNumberTextView);
        activeTermNumberTextView.setText(beneficiary.trm_tot_on);

        TextView termFrequencyTextView = (TextView) _view.findViewById(R.id.termFrequencyTextView);
        // Frequency and status use getters rather than raw fields, so the text they produce is
        // decided inside Beneficiary.
        termFrequencyTextView.setText(beneficiary.getTrmFreq());

        TextView installmentAmountTextView = (TextView) _view.findViewById(R.id.installmentAmountTextView);
        installmentAmountTextView.setText(beneficiary.trm_instl_amt);

        TextView totalAmountTextView = (TextView) _view.findViewById(R.id.totalAmountTextView);
        totalAmountTextView.setText(beneficiary.trm_tot_amt);

        TextView startDateTextView = (TextView) _view.findViewById(R.id.startDateTextView);
        // All four dates go through the same conversion, so an empty date string shows as blank.
        startDateTextView.setText(convertDateFormat(beneficiary.st_pay_dt));

        TextView endDateTextView = (TextView) _view.findViewById(R.id.endDateTextView);
        endDateTextView.setText(convertDateFormat(beneficiary.end_pay_dt));

        TextView lastPayDateTextView = (TextView) _view.findViewById(R.id.lastPayDateTextView);
        lastPayDateTextView.setText(convertDateFormat(beneficiary.lst_pay_dt));

        TextView nextPayDateTextView = (TextView) _view.findViewById(R.id.nextPayDateTextView);
        nextPayDateTextView.setText(convertDateFormat(beneficiary.next_pay_dt));

        TextView installmentStatusTextView = (TextView) _view.findViewById(R.id.installmentStatusTextView);
        installmentStatusTextView.setText(beneficiary.getInstStatus());

        return _view;
    }

    /**
     * Re-renders a server date string by parsing it with the pattern "mm/dd/yyyy" and formatting
     * the result with "dd/mm/yyyy". New SimpleDateFormat objects are made on each call because
     * that class is not thread-safe when shared.
     */
    public String convertDateFormat(String date_from_server) {
        // Empty input skips parsing entirely and yields an empty string.
        if (!date_from_server.equals("")) {
            SimpleDateFormat format =  new SimpleDateFormat("mm/dd/yyyy");
            Date date = null;
            try {
                date = format.parse(date_from_server);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat simpl = new SimpleDateFormat("dd/mm/yyyy");
            return simpl.format(date);
        } else {
            return "";
        }
    }

}
