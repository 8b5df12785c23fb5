/*
 * Saves a bill account number for one utility provider through UtilityBillManager. onCreate reads
 * the provider and the field's length cap from the launching intent's extras and wires the add
 * button to the manager. The manager reports back through the OnCreateListener callbacks: success
 * shows a toast and closes the screen, and failure shows the message in an alert. getLengthResId
 * is protected, so a subclass can supply another resource per provider.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.listeners.OnCreateListener;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

/**
 * Saves a bill account number (or student id) for the provider passed in the extras, either as
 * Provider or by name as ProviderCode; MaxLen limits the field.
 */
public class AddDPDCBillAccountActivity extends AutoLogoutHandler implements OnCreateListener {
    private EditText billAccountNumberEditText;
    private UtilityServiceProviderType mProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bill_account);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Bundle extras = getIntent().getExtras();
        // The serialized enum is tried first. When it is absent, the name string is parsed with
        // valueOf, which throws IllegalArgumentException for an unknown name and
        // NullPointerException when neither extra is present. A null extras bundle already fails
        // on this line.
        mProvider = (UtilityServiceProviderType) extras.getSerializable(BundleKeys.Provider.toString());
        if (mProvider == null) {
            mProvider = UtilityServiceProviderType.valueOf(extras.getString(BundleKeys.ProviderCode.toString()));
        }
        billAccountNumberEditText = findViewById(R.id.billAccountNumberEditText);
        // getInt returns 0 when MaxLen is missing, and a LengthFilter of 0 rejects every typed
        // character, so the caller must pass MaxLen.
        billAccountNumberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(extras.getInt(BundleKeys.MaxLen.name()))});
        // A new manager is built on each click with the current user settings. The untrimmed text
        // and the length resource id, not its value, are passed, and this activity is the listener
        // that receives didCreate or didError.
        findViewById(R.id.addButton).setOnClickListener(v ->
                new UtilityBillManager(this, AppBaseController.get().getUserSettings()).addBillAccountNumber(this,
                        mProvider.getProviderCode(), billAccountNumberEditText.getText().toString(), getLengthResId(mProvider)));
    }

    /**
     * The integer resource holding the least length of this provider's number: a university's
     * student id, else a DPDC bill account number (the Titas and WASA screens give their own).
     */
    protected int getLengthResId(UtilityServiceProviderType provider) {
        // A chained ternary: the two university types map to their own resources, and every other
        // provider falls back to the bill account resource.
        return provider == UtilityServiceProviderType.NORTHSOUTHUNIVERSITY ? R.integer.nsu_studentid_max_len
                : provider == UtilityServiceProviderType.BRACKUNIVERSITY ? R.integer.bracu_studentid_max_len : R.integer.dpdc_bill_account_max_len;
    }

    @Override
    public void didCreate(String message) {
        // The message passed in is ignored and a fixed string is shown.
        Toast.makeText(this, R.string.bill_account_number_added, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void didError(String errorMessage) {
        AlertMessage.show(this, errorMessage, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
