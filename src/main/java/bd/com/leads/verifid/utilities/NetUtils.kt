/*
 * Answers whether the device is online by asking ConnectivityManager for its active network.
 */
package bd.com.leads.verifid.utilities

import android.content.Context
import android.net.ConnectivityManager

object NetUtils {
    /**
     * True when the device has an active, connected network; a null context counts as offline.
     */
    fun isOnline(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
