package com.bafenyi.zh.bafenyilib.util;

/**
 * Stand-in for the maker's enum holder (com.bafenyi.zh.bafenyilib, not served).
 */
public class Enum {

    public enum UrlType {
        UrlTypeUserAgreement,
        UrlTypePrivacy
    }
}
