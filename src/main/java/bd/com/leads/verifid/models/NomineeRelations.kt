/*
 * Ties each relation label to a constant and a numeric type exposed as gender. Male relations use
 * 1, female relations use 2, and the placeholder uses 0. The companion map lets a label be turned
 * back into its constant.
 */
package bd.com.leads.verifid.models

enum class NomineeRelations(private val rel: String, private val type : Int) {
    FATHER("Father", 1),
    MOTHER("Mother", 2),
    BROTHER("Brother", 1),
    SISTER("Sister", 2),
    SON("Son", 1),
    DAUGHTER("Daughter", 2),
    WIFE("Wife",2),
    HUSBAND("Husband",1),
    /**
     * The placeholder label is also in the map, so looking it up returns SELECT_ANY with gender 0.
     */
    SELECT_ANY("Select here", 0);

    companion object {
        /**
         * The map is built once from values() and keyed by label. No two labels are the same, so
         * no entry overwrites another.
         */
        private val map: MutableMap<String, NomineeRelations> = LinkedHashMap()

        init {
            for (relations in values())
                map[relations.rel] = relations
        }

        /**
         * Lookup is exact and case-sensitive: "Mother" gives MOTHER, while "mother" or an unknown
         * label gives null.
         */
        fun fromRelation(rel: String): NomineeRelations? {
            return map[rel]
        }
    }

    val gender : Int
        get() = type
}
