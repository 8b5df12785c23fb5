/*
 * Serves as a (Void?) -> Unit callback whose invoke does nothing.
 */
package bd.com.leads.verifid

object MobileNoStartSmsListener: (Void?) -> Unit {
    override fun invoke(task: Void?) {

    }
}
