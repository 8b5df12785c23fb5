/*
 * Single callback taking no arguments and returning nothing.
 */
package bd.com.leads.verifid.adapters;

public interface ProductClickListener {
    void onProductClick();
}
