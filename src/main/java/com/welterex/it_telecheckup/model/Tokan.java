/*
 * Holds the token service's answer; Gson fills key from the response body.
 */
package com.welterex.it_telecheckup.model;

public class Tokan {

    private String key;

    public String getKey() {
        return key;
    }
}
