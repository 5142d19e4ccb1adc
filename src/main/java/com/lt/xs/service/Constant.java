/*
 * Shared constants. ACTION_CHECKCONFIG is the action whose replies BaseService treats as
 * successful whatever their code.
 */
package com.lt.xs.service;

public class Constant {
    public static final String BASE_URL = "https://api.example/overse/";
    public static final String BASE_URL_EVENT = "http://event.example:8082/mvt";
    public static final String REQUEST_HEADER_FLAG = "feichev8";
    public static final String ACTION_CHECKCONFIG = "check/conf";
    public static final String COMMON_SHARE = "XBUSI_SHARE_DATA";

    public static final int VERSIONCODE = 103113;
}
