/*
 * Lists the customer's instructions in a single ListView, each followed by its beneficiaries. On
 * view creation it asks InstructionManager for the instructions of the current customer and
 * branch. didLoadInstructionList then flattens the result into itemableList and sets an
 * InstructionListAdapter over it. Tapping a row passes the Beneficiary at that position to
 * InstructionDetailsActivity, and the floating button opens AddInstructionActivity.
 */
package com.norsavio.touchlibrary.instruction;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.models.Itemable;
import com.norsavio.touchlibrary.instruction.adapters.InstructionListAdapter;
import com.norsavio.touchlibrary.instruction.business.InstructionManager;
import com.norsavio.touchlibrary.instruction.models.Beneficiary;
import com.norsavio.touchlibrary.instruction.models.Instruction;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.List;

public class InstructionListFragment extends Fragment implements InstructionManager.InstructionListListenerOn {
    private ListView itemListView;
    private UserSettings userSettings;
    /**
     * Flattened rows shared by the adapter and the click handler; the list is null until the load
     * callback runs.
     */
    List<Itemable> itemableList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View _view = inflater.inflate(R.layout.instruction_fragment_instruction_list, container, false);

        InstructionManager instructionManager = new InstructionManager(this.getActivity(), AppBaseController.get().getUserSettings());

        userSettings = AppBaseController.get().getUserSettings();
        // Instructions are requested with customerId first and branchId second, the reverse of the
        // beneficiary load.
        instructionManager.loadInstructions(this, userSettings.customerId, userSettings.branchId);

        itemListView = (ListView) _view.findViewById(R.id.itemListView);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(InstructionListFragment.this.getActivity(), InstructionDetailsActivity.class);
                // Casts the row at this position to Beneficiary, relying on positions lining up
                // with itemableList as built in didLoadInstructionList.
                Beneficiary beneficiary = (Beneficiary)itemableList.get(position);
                Bundle bundle = new Bundle();
                // Stored under the key that InstructionDetailsFragment reads back, so both sides
                // must use the same enum constant.
                bundle.putSerializable(BundleInstructionKeys.beneficiary.toString(), beneficiary);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        FloatingActionButton fab = (FloatingActionButton) _view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addInstruction = new Intent(InstructionListFragment.this.getActivity(), AddInstructionActivity.class);
                startActivity(addInstruction);
            }
        });

        return _view;
    }

    @Override
    public void didLoadInstructionList(List<Instruction> instructions) {

        // A fresh list and a new adapter are made on each load, so earlier rows are replaced
        // rather than appended to.
        this.itemableList = new ArrayList<Itemable>();

        // Each instruction row is followed by its beneficiary rows; e.g. two instructions with two
        // and one beneficiaries give five rows: I1, B1, B2, I2, B3.
        for (Instruction instruction : instructions) {
            itemableList.add(instruction);
            for (Beneficiary beneficiary : instruction.Beneficiaries) {
                itemableList.add(beneficiary);
            }
        }

        InstructionListAdapter dataAdapter = new InstructionListAdapter(this.getContext(), this.itemableList);
        this.itemListView.setAdapter(dataAdapter);
    }

    /**
     * Shows load failures in an alert, passing the false flag straight to AlertMessage.
     */
    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
    }
}
