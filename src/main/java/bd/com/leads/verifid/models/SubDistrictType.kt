/*
 * Pairs an id with a title, and toString returns only the title.
 */
package bd.com.leads.verifid.models

class SubDistrictType(var ID: Int, var TITLE: String) {
    var id = 0
    var title: String

    override fun toString(): String {
        return title
    }

    /**
     * Copies ID and TITLE once at construction, so later changes to ID or TITLE leave id and title
     * unchanged.
     */
    init {
        id = ID
        title = TITLE
    }
}
