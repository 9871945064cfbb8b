/*
 * Servlet filter that defaults the request encoding to UTF-8 and passes /login.account straight
 * through. Every other request must carry a token request parameter that decodes as a JWT and
 * verifies under HMAC256 before the chain continues. Failures are thrown as RuntimeException
 * rather than written to the response.
 */
package com.gg.core.filter;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.exceptions.JWTVerificationException;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class RequestFilter implements Filter {


	@Override
	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
			throws IOException, ServletException {
		System.out.println("在进入RequestFilter");

		// The encoding is set only when the client declared none, and it must be set before
		// parameters are read below, because the container decodes them with the encoding in
		// effect at that first read.
		if (servletRequest.getCharacterEncoding() == null) {
			servletRequest.setCharacterEncoding("UTF-8");// servletRequest可直接设置编码
		}
		HttpServletRequest httpServletRequest = (HttpServletRequest) servletRequest;

		String token = httpServletRequest.getHeader("token");

		String uri = httpServletRequest.getRequestURI();

		// This is an exact match on the URI, so a context path or a trailing slash sends the
		// request through the token check.
		if ("/login.account".equals(uri)) {
			filterChain.doFilter(servletRequest, servletResponse);
		} else {
			
			//验证token（功能）
			token = httpServletRequest.getParameter("token");
			if(token==null){
				throw new RuntimeException("无token，请重新登录");
			}
			String userid = null;
			//1、解析token
			try {
				userid = JWT.decode(token).getAudience().get(0);
			} catch (JWTDecodeException j) {
				throw new RuntimeException("401");
			}
			//2.秘钥
			String secret = "";
			//3.验证token
			JWTVerifier jwtVerifier = JWT.require(Algorithm.HMAC256(secret)).build();
			try {
				jwtVerifier.verify(token);//验证
			} catch (JWTVerificationException j) {
				throw new RuntimeException("401");
			}

			filterChain.doFilter(servletRequest, servletResponse);
		}
	}
}
