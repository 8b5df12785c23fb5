/*
 * Adds one step and its weight to the global progress totals only when flag is false.
 */
package bd.com.leads.verifid.helpers

import bd.com.leads.verifid.progressPercent
import bd.com.leads.verifid.progressStepCount

object UpdateProgressObject {
    fun updateProgress(flag:Boolean, progressWeight:Double){
        if(!flag){
            progressStepCount++
            progressPercent+=progressWeight
        }
    }

}
