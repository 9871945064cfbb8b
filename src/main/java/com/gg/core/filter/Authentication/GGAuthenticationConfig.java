/*
 * Adds the injected authentication interceptor to Spring MVC with no path patterns, so it runs
 * before every handler.
 */
package com.gg.core.filter.Authentication;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 注册身份认证拦截器，拦截所有请求
 */
@Configuration
public class GGAuthenticationConfig implements WebMvcConfigurer {

	/**
	 * Field injection means the interceptor must itself be a Spring bean, or startup fails.
	 */
	@Autowired
	private GGAuthenticationInterceptor authenticationInterceptor;

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		registry.addInterceptor(authenticationInterceptor);
	}

}
