/*
 * Holds a lost-card report. validate rejects an empty CardNo first, then an empty Instruction,
 * each through the listener with a false result.
 */
package com.norsavio.touchlibrary.request.params;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

public class LostCardRequestParams {
    public String CardNo;
    public String CardType;
    public String status;
    public String Instruction;

    public boolean validate(OnErrorListener listener) {
        // Null passes here; only the empty string counts as missing.
        if (CardNo!=null && CardNo.equals("")) {
            listener.didError("Card Number required.");
            return false;
        }

        if (Instruction!=null && Instruction.equals("")) {
            listener.didError("Instruction required.");
            return false;
        }

        return true;
    }
}
