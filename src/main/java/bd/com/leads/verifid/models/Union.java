/*
 * Its id is a boxed Integer, like PostOffice's, and is null until set. toString gives an empty
 * string when no name has been assigned.
 */
package bd.com.leads.verifid.models;

/**
 * One union, listed by the eKYC server for a district and upazila.
 * Spinners show it through toString, which gives the name.
 */
public class Union {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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
