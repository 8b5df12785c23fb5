/*
 * Holds a string id and the question text, both null until set. toString gives the text, or an
 * empty string if it was never set.
 */
package bd.com.leads.verifid.models;

/**
 * One FATCA question of the eKYC server; the name is the question text.
 * Spinners show it through toString, which gives the name.
 */
public class Fatca {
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
