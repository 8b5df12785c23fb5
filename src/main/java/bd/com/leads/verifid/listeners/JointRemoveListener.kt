/*
 * Callback contract for being told that the entry at a given position was removed.
 */
package bd.com.leads.verifid.listeners

interface JointRemoveListener {
    fun onRemovedNumber(position: Int)
}
