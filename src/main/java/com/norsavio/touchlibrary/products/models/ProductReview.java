/*
 * Holds one user's review of a product: review and product ids, the reviewer's name, comment text
 * and an integer rating.
 */
package com.norsavio.touchlibrary.products.models;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

import java.io.Serializable;

public class ProductReview implements Serializable {
    public int ReviewId;

    public int ProductId;

    public String UserName;

    public String Comment;

    public int Rating;

    public boolean validate(OnErrorListener listener) {
        return true;
    }
}
