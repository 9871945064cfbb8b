/*
 * Drives the /api endpoints through MockMvc against data from test.sql, with auth=false set. The
 * tests pin the response shape: dept.list answers rows under data.list, dept.insert answers
 * data.count, an unknown statement gives a 404 body naming it, and /api/kv groups rows into
 * key/value views.
 */
package com.gg.core.controller;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * These requests carry no token header, whereas GGAuthenticationInterceptorTest expects such a
 * request to be refused with 401.
 */
@SpringBootTest(properties = "auth=false")
@AutoConfigureMockMvc
@Sql("/test.sql")
class ApiControllerTest {

	@Autowired
	private MockMvc mvc;

	private ResultActions post(String url, String body) throws Exception {
		return mvc.perform(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void requestAnswersRowsOrCount() throws Exception {
		// The test expects the path segment after /api/ to name namespace.sqlid and catid 1 in the
		// body to select the rows named a and b.
		post("/api/dept.list", "{\"catid\":\"1\"}").andExpect(status().isOk())
				.andExpect(jsonPath("$.code").value(200))
				.andExpect(jsonPath("$.data.list[*].name").value(contains("a", "b")));
		post("/api/dept.insert", "{\"id\":4,\"name\":\"d\",\"catid\":\"2\"}").andExpect(jsonPath("$.data.count").value(1));
	}

	@Test
	void unknownStatementAnswers404() throws Exception {
		post("/api/dept.nothing", "{}").andExpect(status().isNotFound())
				.andExpect(jsonPath("$.code").value(404))
				.andExpect(jsonPath("$.message").value("sql不存在：dept.nothing"));
	}

	@Test
	void kvGroupsRowsByRetKeyAndCatid() throws Exception {
		// Per the assertions, key and value pick the columns, and retKey plus the catid value name
		// the group dept_1. The group holds a kv map (2 to b), a tv list with txt, and an lv list
		// with label and value.
		post("/api/kv/dept.list", "{\"key\":\"id\",\"value\":\"name\",\"retKey\":\"dept\",\"catid\":\"1\"}")
				.andExpect(jsonPath("$.data.dept_1.kv.2").value("b"))
				.andExpect(jsonPath("$.data.dept_1.tv[1].txt").value("b"))
				.andExpect(jsonPath("$.data.dept_1.lv[0].label").value("a"))
				.andExpect(jsonPath("$.data.dept_1.lv[0].value").value(1));
	}

}
