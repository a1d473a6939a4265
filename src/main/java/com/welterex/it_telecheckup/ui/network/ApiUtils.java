package com.welterex.it_telecheckup.ui.network;

import com.welterex.it_telecheckup.APIService;

public class ApiUtils {


    public static final String DOMAIN_TOKAN = "https://functions.example/";

    public static final String TOKAN = "createAgoraToken";
    /**
     * Each call asks ApiClient for a client rooted at DOMAIN_TOKAN, or at the system property
     * token.domain where it is set.
     */
    public static APIService getAPIService() {
        return ApiClient.getClient(System.getProperty("token.domain", ApiUtils.DOMAIN_TOKAN)).create(APIService.class);
    }
}
