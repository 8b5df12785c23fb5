/*
 * Lets the user either open a new joint account or join an existing one. The incoming code and
 * workflow extras are kept in shared top-level variables. Each choice sets the two SchemeTypeFlags
 * so that exactly one is true, then starts ProductActivity or MasterActivity with the workflow
 * suffixed.
 */
package bd.com.leads.verifid

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import bd.com.leads.verifid.utilities.SchemeTypeFlags

class JointAccountActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_joint_account)

        try {
            // A missing extra gives null, and toString turns that into the text "null" rather than
            // throwing.
            coreProductCode = intent.getStringExtra("code").toString()
            workflow = intent.getStringExtra("workflow").toString()

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        val context = this

        findViewById<LinearLayout>(R.id.linearLayoutCreateJoint).setOnClickListener {
            // The flags are set before the next screen starts, so that screen can read which
            // choice was made.
            SchemeTypeFlags.isNewJointAcc = true
            SchemeTypeFlags.isJoinJointAcc = false

            val intent = Intent(context, ProductActivity::class.java)
                .putExtra("code", coreProductCode)
                .putExtra("workflow", workflow+"NEW_MOB")
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.linearLayoutJoinJoint).setOnClickListener {
            SchemeTypeFlags.isJoinJointAcc = true
            SchemeTypeFlags.isNewJointAcc = false

            val intent = Intent(context, MasterActivity::class.java)
                .putExtra("code", coreProductCode)
                .putExtra("workflow", workflow+"OLD_MOB")
            startActivity(intent)
        }
    }
}
