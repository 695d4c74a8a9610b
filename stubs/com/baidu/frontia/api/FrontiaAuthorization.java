// Stand-in for the Baidu Frontia authorization API: the media names the app registers share clients under.
package com.baidu.frontia.api;

public class FrontiaAuthorization {
    public enum MediaType {
        SINAWEIBO, QZONE, QQFRIEND, WEIXIN
    }
}
