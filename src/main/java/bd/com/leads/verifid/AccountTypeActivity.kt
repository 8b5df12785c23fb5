/*
 * Lets the user choose an individual or joint account, sets the two SchemeTypeFlags so exactly one
 * is true, and opens the matching next screen. The product code and workflow from the launching
 * intent are kept in package-level variables and read by both click handlers, which each append
 * their own suffix to the workflow.
 */
package bd.com.leads.verifid

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import bd.com.leads.verifid.utilities.SchemeTypeFlags

class AccountTypeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_type)

        try {
            // A missing extra becomes the text "null", as toString on a null String? returns it.
            coreProductCode = intent.getStringExtra("code").toString()
            workflow = intent.getStringExtra("workflow").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        findViewById<LinearLayout>(R.id.linearLayoutIndividual).setOnClickListener {
            SchemeTypeFlags.isJointAcc = false
            SchemeTypeFlags.isIndividualAcc = true

            val intent = Intent(this, ProductActivity::class.java).putExtra("code",coreProductCode).putExtra("workflow",workflow+"INDIVIDUAL_MOB")
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.linearLayoutJoint).setOnClickListener {
            SchemeTypeFlags.isJointAcc = true
            SchemeTypeFlags.isIndividualAcc = false

            val intent = Intent(this, JointAccountActivity::class.java).putExtra("code",coreProductCode).putExtra("workflow",workflow+"JOINT_")
            startActivity(intent)
        }
    }
}
