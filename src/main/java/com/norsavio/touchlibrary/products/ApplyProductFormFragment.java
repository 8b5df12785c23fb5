/*
 * Collects a product application and submits it. The product comes from the host activity's intent
 * under BundleKeys.product. The apply button copies the four fields into ApplyProductParams and
 * hands them, with the product, to a new ProductsManager that uses this fragment as listener. The
 * manager reports back through didApply or didError, and each result appears as an alert.
 */
package com.norsavio.touchlibrary.products;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.products.business.ApplyProductParams;
import com.norsavio.touchlibrary.products.business.ProductsManager;
import com.norsavio.touchlibrary.products.models.BankProduct;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

/**
 * Application for a product: name, contact number, email and branch, sent with ProductsManager.
 */
public class ApplyProductFormFragment extends Fragment implements ProductsManager.ApplyProductListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_product_form, container, false);
        // Read once when the view is built, then captured by the click handler.
        final BankProduct product = (BankProduct) getActivity().getIntent().getSerializableExtra(BundleKeys.product.name());
        final EditText nameEditText = view.findViewById(R.id.nameEditText);
        final EditText contactNoEditText = view.findViewById(R.id.contactNoEditText);
        final EditText emailEditText = view.findViewById(R.id.emailEditText);
        final EditText branchIdEditText = view.findViewById(R.id.branchIdEditText);
        Button applyButton = view.findViewById(R.id.applyButton);
        // Field text is read when the button is tapped, so edits made after the view opened are
        // sent.
        applyButton.setOnClickListener(v -> {
            ApplyProductParams params = new ApplyProductParams();
            // Values are sent as typed, with no trimming or checks here, and empty fields go as
            // empty strings.
            params.Name = nameEditText.getText().toString();
            params.ContactNo = contactNoEditText.getText().toString();
            params.Email = emailEditText.getText().toString();
            params.BranchId = branchIdEditText.getText().toString();
            // Each tap builds its own manager and sends its own request, and the button stays
            // enabled meanwhile.
            new ProductsManager(getActivity(), AppBaseController.get().getUserSettings()).apply(this, params, product);
        });
        return view;
    }

    @Override
    public void didApply(String message) {
        // true marks a success alert that carries the server's message.
        AlertMessage.show(getActivity(), message, true);
    }

    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
    }
}
