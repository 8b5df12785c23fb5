/*
 * Models a service reply that carries a status, a message and a list of nominee records, mapped to
 * and from JSON through Gson annotations. Each annotated field is bound to the key named in its
 * SerializedName, so a Java field can be renamed without changing its key. The nested Result class
 * holds one nominee and can also be built directly with a twelve-argument constructor that fills
 * part of its fields and leaves the rest null. All accessors read or assign their field without
 * conversion or checks.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so a new instance has every field null until it is set or filled by
 * deserialization.
 */
public class NomineeDetails {

    /**
     * Status is kept as the reply's raw text, so any success test is a string comparison done by
     * the caller.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * The Expose marks only matter when the Gson instance is built to exclude unmarked fields;
     * with a default Gson every field here is mapped anyway.
     */
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Starts as null, so a reply without a Result key, or with a null value, leaves it null rather
     * than an empty list, and iterating it unchecked then throws NullPointerException.
     */
    @SerializedName("Result")
    @Expose
    private List<Result> result = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list change this
     * object.
     */
    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * Declared static, so it can be created with new NomineeDetails.Result(...) without an outer
     * instance.
     */
    public static class Result {

        @SerializedName("nomineeSl")
        @Expose
        private String nomineeSl;
        @SerializedName("nomineeCustId")
        @Expose
        private String nomineeCustId;
        @SerializedName("nomineeName")
        @Expose
        private String nomineeName;
        @SerializedName("fatherNm")
        @Expose
        private String fatherNm;
        @SerializedName("motherNm")
        @Expose
        private String motherNm;
        @SerializedName("spouseNm")
        @Expose
        private String spouseNm;
        @SerializedName("genderType")
        @Expose
        private String genderType;
        /**
         * Object-typed fields take whatever JSON value arrives; with Gson a JSON object becomes a
         * map, an array a list, a number a Double and text a String, so callers must check the
         * runtime type before casting.
         */
        @SerializedName("profession")
        @Expose
        private Object profession;
        @SerializedName("postOffice")
        @Expose
        private Object postOffice;
        @SerializedName("nationalIdtype")
        @Expose
        private Object nationalIdtype;
        /**
         * Identity numbers are kept as strings, so leading zeros in the received text survive.
         */
        @SerializedName("nationalId")
        @Expose
        private String nationalId;
        @SerializedName("smartCardNo")
        @Expose
        private String smartCardNo;
        @SerializedName("birthRegNo")
        @Expose
        private String birthRegNo;
        @SerializedName("passportNo")
        @Expose
        private String passportNo;
        @SerializedName("drivingLicenceNo")
        @Expose
        private String drivingLicenceNo;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        /**
         * birthDt is raw text whose format is whatever the reply or the caller supplies.
         */
        @SerializedName("birthDt")
        @Expose
        private String birthDt;
        @SerializedName("streetAddress")
        @Expose
        private String streetAddress;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("zipCode")
        @Expose
        private String zipCode;
        @SerializedName("thanaId")
        @Expose
        private String thanaId;
        @SerializedName("districtId")
        @Expose
        private String districtId;
        @SerializedName("divisionId")
        @Expose
        private String divisionId;
        @SerializedName("countryId")
        @Expose
        private String countryId;
        @SerializedName("relation")
        @Expose
        private String relation;
        /**
         * Age is a string as received, and nothing here checks it against birthDt.
         */
        @SerializedName("age")
        @Expose
        private String age;
        @SerializedName("photo")
        @Expose
        private Object photo;
        @SerializedName("sign")
        @Expose
        private Object sign;
        /**
         * The share is held as a string with no parsing or range check here, so summing shares
         * across nominees needs parsing first.
         */
        @SerializedName("nomineeShare")
        @Expose
        private String nomineeShare;
        /**
         * The JSON key is the exact text in the annotation, spelled bracnhId like the field and
         * its accessors; altering that text would stop the reply's value from landing here, while
         * renaming the field alone would not.
         */
        @SerializedName("bracnhId")
        @Expose
        private String bracnhId;
        @SerializedName("accountNo")
        @Expose
        private String accountNo;

        /**
         * All twelve parameters are Strings, so passing two in the wrong order compiles without
         * error; the order is nomineeName, nomineeShare, nationalId, birthDt, fatherNm, mobile,
         * streetAddress, relation, genderType, nationalIdtype, bracnhId, accountNo. With no
         * no-argument constructor, Gson creates Result instances during deserialization without
         * running this code, so only keys present in the JSON are filled then.
         */
        public Result(String nomineeName, String nomineeShare, String nationalId, String birthDt, String fatherNm,
                      String mobile, String streetAddress, String relation, String genderType, String nationalIdtype, String bracnhId, String accountNo) {
           // Assignments go by name, so their order differs from the parameter list without
           // effect; fields such as nomineeSl, motherNm, age, photo and sign are not set here and
           // stay null.
           this.nomineeName=nomineeName;
           this.nomineeShare=nomineeShare;
           this.nationalId=nationalId;
           this.birthDt=birthDt;
           this.fatherNm=fatherNm;
           this.streetAddress=streetAddress;
           this.mobile=mobile;
           this.relation=relation;
           this.genderType=genderType;
           // The String argument is stored in an Object field, so getNationalIdtype returns it as
           // Object and callers must cast it back.
           this.nationalIdtype=nationalIdtype;
           this.bracnhId=bracnhId;
           this.accountNo=accountNo;
        }

        public String getBracnhId() {
            return bracnhId;
        }

        public void setBracnhId(String bracnhId) {
            this.bracnhId = bracnhId;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public String getNomineeSl() {
            return nomineeSl;
        }

        public void setNomineeSl(String nomineeSl) {
            this.nomineeSl = nomineeSl;
        }

        public String getNomineeCustId() {
            return nomineeCustId;
        }

        public void setNomineeCustId(String nomineeCustId) {
            this.nomineeCustId = nomineeCustId;
        }

        public String getNomineeName() {
            return nomineeName;
        }

        public void setNomineeName(String nomineeName) {
            this.nomineeName = nomineeName;
        }

        public String getFatherNm() {
            return fatherNm;
        }

        public void setFatherNm(String fatherNm) {
            this.fatherNm = fatherNm;
        }

        public String getMotherNm() {
            return motherNm;
        }

        public void setMotherNm(String motherNm) {
            this.motherNm = motherNm;
        }

        public String getSpouseNm() {
            return spouseNm;
        }

        public void setSpouseNm(String spouseNm) {
            this.spouseNm = spouseNm;
        }

        public String getGenderType() {
            return genderType;
        }

        public void setGenderType(String genderType) {
            this.genderType = genderType;
        }

        public Object getProfession() {
            return profession;
        }

        public void setProfession(Object profession) {
            this.profession = profession;
        }

        public Object getPostOffice() {
            return postOffice;
        }

        public void setPostOffice(Object postOffice) {
            this.postOffice = postOffice;
        }

        public Object getNationalIdtype() {
            return nationalIdtype;
        }

        public void setNationalIdtype(Object nationalIdtype) {
            this.nationalIdtype = nationalIdtype;
        }

        public String getNationalId() {
            return nationalId;
        }

        public void setNationalId(String nationalId) {
            this.nationalId = nationalId;
        }

        public String getSmartCardNo() {
            return smartCardNo;
        }

        public void setSmartCardNo(String smartCardNo) {
            this.smartCardNo = smartCardNo;
        }

        public String getBirthRegNo() {
            return birthRegNo;
        }

        public void setBirthRegNo(String birthRegNo) {
            this.birthRegNo = birthRegNo;
        }

        public String getPassportNo() {
            return passportNo;
        }

        public void setPassportNo(String passportNo) {
            this.passportNo = passportNo;
        }

        public String getDrivingLicenceNo() {
            return drivingLicenceNo;
        }

        public void setDrivingLicenceNo(String drivingLicenceNo) {
            this.drivingLicenceNo = drivingLicenceNo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getBirthDt() {
            return birthDt;
        }

        public void setBirthDt(String birthDt) {
            this.birthDt = birthDt;
        }

        public String getStreetAddress() {
            return streetAddress;
        }

        public void setStreetAddress(String streetAddress) {
            this.streetAddress = streetAddress;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getZipCode() {
            return zipCode;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }

        public String getThanaId() {
            return thanaId;
        }

        public void setThanaId(String thanaId) {
            this.thanaId = thanaId;
        }

        public String getDistrictId() {
            return districtId;
        }

        public void setDistrictId(String districtId) {
            this.districtId = districtId;
        }

        public String getDivisionId() {
            return divisionId;
        }

        public void setDivisionId(String divisionId) {
            this.divisionId = divisionId;
        }

        public String getCountryId() {
            return countryId;
        }

        public void setCountryId(String countryId) {
            this.countryId = countryId;
        }

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getNomineeShare() {
            return nomineeShare;
        }

        public void setNomineeShare(String nomineeShare) {
            this.nomineeShare = nomineeShare;
        }

        /**
         * photo and sign are Object-typed like profession, so their form depends on the JSON
         * received, and the constructor never sets them.
         */
        public Object getPhoto() {
            return photo;
        }

        public void setPhoto(Object photo) {
            this.photo = photo;
        }

        public Object getSign() {
            return sign;
        }

        /**
         * As with every setter here, a null argument is stored as is.
         */
        public void setSign(Object sign) {
            this.sign = sign;
        }

    }
}
