/*
 * Plain data holder for a company's short name, full name and type, all public and null by
 * default.
 */
package com.norsavio.touchlibrary.appconfigs.models;

public class CompanyInfo {
    public String shortName;
    public String fullName;
    public String type;
}
