/*
 * Carries a string id and a name, both null until set. toString replaces a null name with an empty
 * string, so every place in the tree renders as text.
 */
package bd.com.leads.verifid.models;

/**
 * One place of the core banking system's address tree (division, district, upazila, ...).
 * Spinners show it through toString, which gives the name.
 */
public class CBSDivision {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
