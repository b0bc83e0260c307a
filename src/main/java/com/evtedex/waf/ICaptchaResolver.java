package com.evtedex.waf;

/**
 * 用于解决 WAF 人机验证
 */
public interface ICaptchaResolver {
}
