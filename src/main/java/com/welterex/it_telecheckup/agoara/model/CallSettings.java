package com.welterex.it_telecheckup.agoara.model;

/**
 * The call settings that the login screen sets before it opens the call.
 */
public class CallSettings {
    public String mChannelName;
    public String mEncryptionKey;
}
