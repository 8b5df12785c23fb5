/*
 * Mutable holder for one upload: a type id, one file and ten optional strings, filled field by
 * field by whoever builds the request. Params left unset stay null.
 */
package com.norsavio.touchlibrary.request.models;

import java.io.File;

/**
 * A tax document to upload: its type, the file and up to ten text parameters, sent as multipart
 * parts DocTypeID, Documnet and Param1..Param10. The server's answer carries no file, so Gson skips it.
 */
public class DocTypeTax {

    public String docTypeID;
    /**
     * transient means Gson never writes the file when this object is serialized.
     */
    public transient File documnet;
    public String param1;
    public String param2;
    public String param3;
    public String param4;
    public String param5;
    public String param6;
    public String param7;
    public String param8;
    public String param9;
    public String param10;
}
