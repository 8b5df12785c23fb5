/*
 * Holds file-name patterns. toString returns the raw pattern with %s still unfilled, so callers
 * format it themselves.
 */
package bd.com.leads.verifid.models

enum class PhotoNameEnum(private val fileName : String) {

    Nominee("nominee-%s.jpg");
    override fun toString(): String {
        return fileName
    }

}
