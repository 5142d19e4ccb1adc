// Stand-in for the vendor XS SDK (not served here): the common response fields.
package com.lt.sdk.bean;

public class BaseRespBean {
    public String code;
    public String msg;
}
