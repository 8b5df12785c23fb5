/*
 * Screen that only shows the activity_jbl_document layout when created, after the superclass
 * setup, and adds no behaviour of its own.
 */
package bd.com.leads.verifid.jbl;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import bd.com.leads.verifid.R;

public class JblDocumentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jbl_document);
    }
}
