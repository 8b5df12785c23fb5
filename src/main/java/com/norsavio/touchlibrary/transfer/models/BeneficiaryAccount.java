/*
 * Carries one saved transfer recipient: names, display and raw account numbers, bank, branch and
 * routing codes, alias, icon, and the OTP and TPIN sent with it. Gson maps these public fields to
 * and from camelCase JSON keys through @SerializedName. The capitalised Java field names never
 * reach the JSON; only the annotation strings do.
 */
package com.norsavio.touchlibrary.transfer.models;

import com.google.gson.annotations.SerializedName;

public class BeneficiaryAccount {
    @SerializedName("userId")
    public String UserId;

    @SerializedName("receiverName")
    public String ReceiverName;

    @SerializedName("toDisplayAccountNo")
    public String ToDisplayAccountNo;

    @SerializedName("toAccountNo")
    public String ToAccountNo;

    @SerializedName("toBankCode")
    public String ToBankCode;

    @SerializedName("toBranchCode")
    public String ToBranchCode;

    /**
     * Primitive int, so a response that lacks this key leaves it 0 rather than null.
     */
    @SerializedName("beneficiaryId")
    public int BeneficiaryId;

    @SerializedName("transferType")
    public String TransferType;

    @SerializedName("toRoutingNum")
    public String ToRoutingNum;

    @SerializedName("otp")
    public String Otp;

    @SerializedName("tpin")
    public String Tpin;

    @SerializedName("beneficiaryAlias")
    public String BeneficiaryAlias;

    @SerializedName("beneficiaryIcon")
    public String BeneficiaryIcon;

    @SerializedName("logoUrl")
    public String logoUrl;

    @SerializedName("receiverType")
    public String ReceiverType;
}
