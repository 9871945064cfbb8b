/*
 * Spring MVC interceptor that, when the auth property is "true" (its default), rejects any
 * non-OPTIONS request whose token header is missing or does not verify. The account is read from
 * the first audience entry of the not-yet-verified token. Its password is then fetched through
 * SqlService and used as the HMAC256 key to verify that same token. Every failure is thrown as an
 * ExceptionCenter with status 401, and returning true lets the request continue.
 */
package com.gg.core.filter.Authentication;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.gg.core.exception.ExceptionCenter;
import com.gg.core.service.SqlService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 身份认证支持：创建独立的拦截器
 */
@Component
public class GGAuthenticationInterceptor implements HandlerInterceptor {
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Compared as a string, so any value other than exactly "true" turns the check off.
     */
    @Value("${auth:true}")
	private String auth;

	@Autowired
	private SqlService sqlService;

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws ExceptionCenter {

		String methode = request.getMethod();
		// 去掉OPTIONS请求的验证
		if("OPTIONS".equals(methode)) {
			// Preflight requests carry no token header, so they pass unchecked.
			return true;
		}

		String token = request.getHeader("token");// 从 http 请求头中取出 token

		// 是否开启认证
		if("true".equals(auth)){
			if (token == null){
				throw new ExceptionCenter(HttpStatus.UNAUTHORIZED, "无token，请先登录");
			}
			String account = null;
			try {
				// Decoding does not check the signature; it only yields the account name needed to
				// look up the verification key.
				account = JWT.decode(token).getAudience().get(0);
			} catch (JWTDecodeException j) {
				throw new ExceptionCenter(HttpStatus.UNAUTHORIZED,"身份认证异常，请重新登录");
			}
			String password = (String)sqlService.selectOne("user", "selectPasswordByUserid", "account", account);
			// A missing or empty password leaves no key to verify with, so the request is refused.
			if (null != password && !"".equals(password)) {
				JWTVerifier jwtVerifier = JWT.require(Algorithm.HMAC256(password)).build();
				try {
					jwtVerifier.verify(token);
				} catch (JWTVerificationException j) {
					j.printStackTrace();
					throw new ExceptionCenter(HttpStatus.UNAUTHORIZED,"身份认证过期，请重新登录");
				}
			}else{
				throw new ExceptionCenter(HttpStatus.UNAUTHORIZED,"用户名或密码错误");
			}
		}
		return true;

	}

}
