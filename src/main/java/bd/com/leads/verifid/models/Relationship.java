/*
 * Stores a string id and a name, both initially null. toString returns an empty string for a
 * missing name, so it never returns null.
 */
package bd.com.leads.verifid.models;

/**
 * One relationship option of the eKYC server.
 * Spinners show it through toString, which gives the name.
 */
public class Relationship {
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
