/*
 * Declares credit card details as private fields only, with no constructor, accessors or
 * annotations. The code shown here gives no way to read or write them except through reflection.
 * TransferResponse holds one instance of this type in a public field.
 */
package com.norsavio.touchlibrary.bills.models;

import java.util.List;

public class OwnBankCreditCardDetails {

    /**
     * Most fields are typed Object, so a value of any shape could sit here. Readers must check or
     * cast the type before using it.
     */
    private Object datEOFBIRTH;
    private Object rowid;
    private Object carDPATITLE;
    private Object currencYID;
    private Object phone;
    /**
     * Fields typed long default to 0 when never set, while the Object fields default to null.
     */
    private long denYTRANSFLAG;
    private Object customeRTYPEID;
    private Object customeRID;
    private Object customeRGROUPID;
    private Object totaLOUTSTANDING;
    private long statEDRTOTFLAG;
    private Object miNPAYMENT;
    private Object carDHLDFLAG;
    private long banKACFLAG;
    private Object carDCHQFLAG;
    private Object statemenTDTAE;
    private Object erroRMSG;
    private long carDLIMITAMTLCY;
    private Object crediTLIMIT;
    private Object banKBRID;
    private Object erroRCODE;
    private long forcEDRFLAG;
    private Object carDPRIMARYPANO;
    /**
     * Held as a long, so only whole numbers fit. OwnBankCreditCardDetailsResponse types its
     * similarly named field as Double.
     */
    private long exchangERATE;
    private Object paymenTDATE;
    private Object banKACCNO;
    private Object lasTACTION;
    private Object carDPANO;
    private long instLDRFLAG;
    private long statEDRFLAG;
    private long carDLIMITAMTCCY;
    private Object ccSCODE;
    private Object expirYDT;
    /**
     * Starts as null rather than an empty list, so it needs a null check before iteration.
     */
    private List<Object> lisTSMSNFTAUTHORZLOG = null;
    private long statEDRMINFLAG;
    private Object issuEDT;
    private Object carDACNO;
    private Object carDSTATUSFLAG;
    private Object autH1STBY;
    private Object autH1STDT;
    private Object autH2NDBY;
    private Object autH2NDDT;
    private Object autHSTATUSID;
    private Object makEBY;
    private Object makEDT;
    private Object nfTLOGMSG;
    private Object trackinGID;

}
