/*
 * Builds the uniform response body that controllers return: a map with code, message and data.
 * success fills in code 200 and message "success".
 */
package com.gg.core.controller;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpStatus;

public class BaseController {

	// 成功返回：code, message, data
	public Object success(Object data) {
		return result(HttpStatus.OK.value(), "success", data);
	}

	// 统一返回报文
	protected Map result(Object code, String message, Object data) {
		Map map = new HashMap();
		map.put("code", code);
		map.put("message", message);
		map.put("data", data);
		return map;
	}

}
