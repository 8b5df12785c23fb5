package bd.com.leads.verifid;

/**
 * Binding variable ids used by the generated DataBinderMapper classes.
 */
public class BR {
    /**
     * Id 0 is the catch-all variable id; the mapper's reverse lookup maps 0 back to "_all".
     */
    public static final int _all = 0;
}
