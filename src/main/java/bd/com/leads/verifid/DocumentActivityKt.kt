/*
 * Document list and tapped row index shared with DocumentActivity; -1 means none.
 */
package bd.com.leads.verifid

import bd.com.leads.verifid.models.Document

val gDocList = ArrayList<Document>()
var positionAt=-1
