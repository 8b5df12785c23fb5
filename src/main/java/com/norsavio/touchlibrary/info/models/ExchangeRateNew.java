/*
 * Holds one exchange rate entry as plain public string fields that carry no name annotations.
 */
package com.norsavio.touchlibrary.info.models;

public class ExchangeRateNew {
    public String currency_full_nm;
    public String currency_id;
    public String exchange_rate;
    public String currency_sh_nm;
    public String exchg_rate_sh_nm;
    public String exchg_rate_nm;
}
