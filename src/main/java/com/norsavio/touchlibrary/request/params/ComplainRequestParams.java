/*
 * Holds the subject and description of a complaint. validate reports the first field that is an
 * empty string and returns false.
 */
package com.norsavio.touchlibrary.request.params;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

public class ComplainRequestParams {

    public String Subject;
    public String Description;

    public boolean validate(OnErrorListener listener) {
        // A null value skips this check, so only a set-but-empty Subject or Description is
        // rejected.
        if (Subject!=null && Subject.equals("")) {
            listener.didError("Subject is required.");
            return false;
        }

        if (Description!=null && Description.equals("")) {
            listener.didError("Description is required.");
            return false;
        }

        return true;
    }
}
