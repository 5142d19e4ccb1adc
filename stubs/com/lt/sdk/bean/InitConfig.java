// Stand-in for the vendor XS SDK (not served here): the remote configuration answer.
package com.lt.sdk.bean;

public class InitConfig extends BaseRespBean {
}
