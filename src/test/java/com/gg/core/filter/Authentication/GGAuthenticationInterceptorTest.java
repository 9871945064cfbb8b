/*
 * Checks the authentication interceptor end to end. A JWT whose audience is an account and whose
 * HMAC256 key is that account's password reaches the API. Each bad or absent token header gets a
 * 401 body with its own message.
 */
package com.gg.core.filter.Authentication;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

@SpringBootTest
@AutoConfigureMockMvc
@Sql(scripts = "/test.sql", statements = "REPLACE INTO user VALUES ('tester', 'pw')")
class GGAuthenticationInterceptorTest {

	@Autowired
	private MockMvc mvc;

	private MockHttpServletRequestBuilder list() {
		return MockMvcRequestBuilders.post("/api/dept.list").contentType(MediaType.APPLICATION_JSON).content("{\"catid\":\"1\"}");
	}

	private String token(String account, String password) {
		// The password is the signing key, so a token signed with any other password fails
		// verification for that account.
		return JWT.create().withAudience(account).sign(Algorithm.HMAC256(password));
	}

	@Test
	void goodTokenReachesApi() throws Exception {
		mvc.perform(list().header("token", token("tester", "pw"))).andExpect(status().isOk())
				.andExpect(jsonPath("$.data.list.length()").value(2));
	}

	@Test
	void refusalsAnswer401() throws Exception {
		refused(list(), "无token，请先登录");
		// abc is not a JWT at all, so it cannot even be decoded.
		refused(list().header("token", "abc"), "身份认证异常，请重新登录");
		// A valid JWT signed with the wrong password is expected to get the expired message.
		refused(list().header("token", token("tester", "other")), "身份认证过期，请重新登录");
		// An audience with no user row is expected to get the wrong-credentials message.
		refused(list().header("token", token("nobody", "pw")), "用户名或密码错误");
	}

	private void refused(MockHttpServletRequestBuilder request, String message) throws Exception {
		mvc.perform(request).andExpect(status().isUnauthorized())
				.andExpect(jsonPath("$.code").value(401))
				.andExpect(jsonPath("$.message").value(message));
	}

}
