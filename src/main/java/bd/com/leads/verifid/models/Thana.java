/*
 * Uses a boxed Long id, like District and Division, that stays null until set. toString turns a
 * missing name into an empty string.
 */
package bd.com.leads.verifid.models;

/**
 * One thana (upazila), listed by the eKYC server for a district.
 * Spinners show it through toString, which gives the name.
 */
public class Thana {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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
