/*
 * Exercises SqlService against test.sql data, calling statements by namespace and id with no
 * session. It covers map-plus-pairs parameters, the row check and error codes of excuteSqlCheck,
 * and OUT values from process.
 */
package com.gg.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.gg.core.exception.ExceptionCenter;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpStatus;
import org.springframework.test.context.jdbc.Sql;

@SpringBootTest
@Sql("/test.sql")
class SqlServiceTest {

	@Autowired
	private SqlService sqlService;

	private final Map catid1 = Collections.singletonMap("catid", "1");

	@Test
	void mapAndKeyValueParameters() {
		// catid1 supplies catid and the trailing pair adds name, so rename touches both rows with
		// catid 1.
		assertEquals(2, sqlService.update("dept", "rename", catid1, "name", "x"));
		assertEquals(2, sqlService.selectList("dept", "list", "catid", "1").size());
		assertEquals("x", sqlService.selectOne("dept", "name", "id", 1));
	}

	@Test
	void excuteSqlCheckComparesRows() throws ExceptionCenter {
		// A matching count returns the result map itself, here {count: 2}.
		assertEquals(Collections.singletonMap("count", 2), sqlService.excuteSqlCheck("dept", "rename", 2, "改名失败", catid1, "name", "x"));
		ExceptionCenter e = assertThrows(ExceptionCenter.class, () -> sqlService.excuteSqlCheck("dept", "list", 1, "不是一行", catid1));
		assertEquals(HttpStatus.BAD_REQUEST, e.getStatus());
		// With no return code, the code falls back to the status value 400.
		assertEquals(400, e.getCode());
		assertEquals("不是一行", e.getMessage());
		// Three rows are expected but two come back, and E01 becomes the code instead of 400.
		e = assertThrows(ExceptionCenter.class, () -> sqlService.excuteSqlCheck("dept", "list", 3, "E01", "不是三行", catid1));
		assertEquals("E01", e.getCode());
	}

	@Test
	void processReturnsOutParameter() throws ExceptionCenter {
		// total is an OUT value written into the returned parameter map.
		assertEquals(2, ((Map) sqlService.process("dept", "count", "catid", "1")).get("total"));
	}

}
