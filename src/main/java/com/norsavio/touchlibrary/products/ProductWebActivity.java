/*
 * Products screen with two rows, deposit and loan, each opening a fixed web page through an
 * ACTION_VIEW intent, so whichever app handles web links shows it; the rest of the activity's
 * behaviour comes from AutoLogoutHandler.
 */
package com.norsavio.touchlibrary.products;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;

public class ProductWebActivity extends AutoLogoutHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_web);
        // Enables the Up arrow and titles the bar with the products menu string.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.menu_title_products));

        LinearLayout productTypeDeposit = (LinearLayout) findViewById(R.id.productTypeDeposit);
        LinearLayout productTypeLoan = (LinearLayout) findViewById(R.id.productTypeLoan);

        productTypeDeposit.setOnClickListener(view -> {

            // A fixed address, not taken from any product data.
            Uri webpage = Uri.parse("https://www.bank.example/index.php/home/deposit");
            Intent i = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(i);
        });

        productTypeLoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri webpage = Uri.parse("https://www.bank.example/index.php/home/sme");
                Intent i = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(i);
            }
        });
    }
}
