package com.bafenyi.zh.bafenyilib.config;

/**
 * Stand-in for the maker's config (com.bafenyi.zh.bafenyilib, not served). The real statistics app
 * id is issued by the maker's service; this gives a placeholder.
 */
public class BFYConfig {

    public static String getStaticticalAppid() {
        return "APP_ID";
    }
}
