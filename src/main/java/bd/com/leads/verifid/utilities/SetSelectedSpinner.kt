/*
 * Moves a Spinner's selection to the first item that matches a stored value, comparing the item
 * itself for plain values or its id or name for model items. Each method scans positions from zero
 * and stops at the first match. It returns early on 0 or an empty string. The selection stays
 * unchanged when nothing matches, or when an exception, such as an item of another type, is thrown
 * inside the loop.
 */
package bd.com.leads.verifid.utilities

import android.widget.Spinner

import bd.com.leads.verifid.models.BankBranch
import bd.com.leads.verifid.models.District
import bd.com.leads.verifid.models.Division
import bd.com.leads.verifid.models.Gender
import bd.com.leads.verifid.models.Profession
import bd.com.leads.verifid.models.Relationship
import bd.com.leads.verifid.models.Thana

object SetSelectedSpinner {
    fun selectValueLong(spinner: Spinner, value: Long) {
        if (value == 0L) return
        try {
            for (i in 0 until spinner.count) {
                // At each position the item itself is first compared with the boxed Long, then the
                // position is compared with the value; whichever test passes first wins.
                if (spinner.getItemAtPosition(i) == value) {
                    spinner.setSelection(i)
                    break
                } else if (i == value.toString().toInt()) {
                    spinner.setSelection(i)
                    break
                }
            }
        } catch (e: Exception) {
        }
    }

    fun selectValueStringBankBranch(spinner: Spinner, value: String) {
        try {
            if (value.isEmpty()) return
            for (i in 0 until spinner.count) {
                // The cast throws if the adapter holds anything but BankBranch items, which ends
                // the search through the catch.
                val bankBranch = spinner.getItemAtPosition(i) as BankBranch
                // Both id and name are checked at each position, so the first item matching either
                // one is selected.
                if (bankBranch.id == value) {
                    spinner.setSelection(i)
                    break
                } else if (bankBranch.name == value) {
                    spinner.setSelection(i)
                    break
                }
            }
        } catch (e: Exception) {
        }
    }

    fun selectValueStringDivision(spinner: Spinner, value: Long) {
        if (value == 0L) return
        try {
            for (i in 0 until spinner.count) {
                val division = spinner.getItemAtPosition(i) as Division
                val id: Long? = division.id
                // id is a nullable Long, so items without an id are skipped, and equals compares
                // the boxed values.
                if (id != null && id.equals(value)) {
                    spinner.setSelection(i)
                    break
                }
            }
        } catch (e: Exception) {
        }
    }

    fun selectValueStringDistrict(spinner: Spinner, value: Long) {
        if (value == 0L) return
        try {
            for (i in 0 until spinner.count) {
                val district = spinner.getItemAtPosition(i) as District
                val id: Long? = district.id
                if (id != null && id.equals(value)) {
                    spinner.setSelection(i)
                    break
                }
            }
        } catch (e: Exception) {
        }
    }

    fun selectValueStringThana(spinner: Spinner, value: Long) {
        if (value == 0L) return
        try {
            for (i in 0 until spinner.count) {
                val thana = spinner.getItemAtPosition(i) as Thana
                val id: Long? = thana.id
                if (id != null && id.equals(value)) {
                    spinner.setSelection(i)
                    break
                }
            }
        } catch (e: Exception) {
        }
    }

    fun selectValueStringGender(spinner: Spinner, value: String) {
        try {
            if (value.isEmpty()) return
            for (i in 0 until spinner.count) {
                val gender = spinner.getItemAtPosition(i) as Gender
                if (gender.id == value) {
                    spinner.setSelection(i)
                    break
                } else if (gender.name == value) {
                    spinner.setSelection(i)
                    break
                }
            }
        } catch (e: Exception) {
        }
    }

    fun selectValueStringRelation(spinner: Spinner, value: String) {
        try {

            if (value.isEmpty()) return
            for (i in 0 until spinner.count) {
                val relationship = spinner.getItemAtPosition(i) as Relationship
                // Here name is tested before id, the reverse of the bank branch and gender
                // lookups; the first position matching either one still wins.
                if (relationship.name == value) {
                    spinner.setSelection(i)
                    break
                } else if (relationship.id == value) {
                    spinner.setSelection(i)
                    break
                }
            }
        } catch (e: Exception) {
        }
    }

    fun selectValueStringProfession(spinner: Spinner, value: String) {
        try {
            if (value.isEmpty()) return
            for (i in 0 until spinner.count) {
                val profession = spinner.getItemAtPosition(i) as Profession
                if (profession.name == value) {
                    spinner.setSelection(i)
                    break
                } else if (profession.id == value) {
                    spinner.setSelection(i)
                    break
                }
            }
        } catch (e: Exception) {
        }
    }

    fun selectValue(spinner: Spinner, value: Int) {
        if (value == 0) return
        try {
            for (i in 0 until spinner.count) {
                // Example: value 2 with items 7, 8, 9, 2 selects position 2 through the index test
                // before the item 2 at position 3 is reached; with items 5, 2, 9 the item test
                // selects position 1.
                if (spinner.getItemAtPosition(i) == value) {
                    spinner.setSelection(i)
                    break
                } else if (i == value) {
                    spinner.setSelection(i)
                    break
                }
            }
        } catch (e: Exception) {
        }
    }
}
