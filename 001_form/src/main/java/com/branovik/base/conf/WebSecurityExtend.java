/*
 * Contract through which a module supplies the GET paths that need no login.
 */
package com.branovik.base.conf;

/**
 * 各模块对安全配置的扩展：无需登录即可访问的GET地址
 */
public interface WebSecurityExtend {

	String[] getIgnoringGetUrl();

}
