/*
 * Screen that only shows the activity_nominee_guardian layout when created, after the superclass
 * setup, and adds no other logic or state.
 */
package bd.com.leads.verifid.jbl;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import bd.com.leads.verifid.R;

public class NomineeGuardianActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nominee_guardian);
    }
}
