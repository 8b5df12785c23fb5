/*
 * Serializable data holder whose public fields Gson fills by name from the partner JSON that
 * PartnersManager receives.
 */
package com.norsavio.touchlibrary.partners.models;

import java.io.Serializable;

public class Partner implements Serializable {

    public int PartnerId;
    public String PartnerName;
    public String WebUrl;
    public String Contact;
    public String LogoUrl;
    public String TypeId;
    public PartnerType Type;
    public String Trenor;

}
