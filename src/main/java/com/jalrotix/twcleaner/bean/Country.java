/*
 * A display name, shown by CountryAdapter rows, and a code, both set once in the constructor with
 * no setters.
 */
package com.jalrotix.twcleaner.bean;

/**
 * 国家/语言选择列表的一项
 */
public class Country {

    private String country;
    private String code;

    public Country(String country, String code) {
        this.country = country;
        this.code = code;
    }

    public String getCountry() {
        return country;
    }

    public String getCode() {
        return code;
    }
}
