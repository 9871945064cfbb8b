/*
 * Exposes two HTTP endpoints that run a mapped SQL statement named by the URL, take the
 * statement's parameters from the JSON request body, and pass the SqlService result through
 * success() from BaseController.
 */
package com.gg.core.controller;

import com.gg.core.exception.ExceptionCenter;
import com.gg.core.service.SqlService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ApiController extends BaseController {
	
	@Autowired
	private SqlService sqlService;
	
	/**
	 * 
	* @Title: request 
	* @Description: post 调用
	* @param @param namespace
	* @param @param sqlid
	* @param @param paramMap
	* @param @return 参数说明 
	* @return Object 返回类型 
	* @throws ExceptionCenter
	 */
	@RequestMapping("/api/{namespace}.{sqlid}")
    public Object request(@PathVariable String namespace, @PathVariable String sqlid,
    		@RequestBody Map paramMap) throws ExceptionCenter {
		// The URL segment before the dot becomes namespace and the one after it becomes sqlid, so
		// /api/user.list runs statement list of namespace user; the mapping names no HTTP method,
		// so any method reaches it.
		return success(sqlService.excuteSql(namespace, sqlid, paramMap));//执行sql，参数为paramMap
	}
	
	/**
	 * 
	* @Title: kv 
	* @Description: post 调用
	* @param @param namespace
	* @param @param sqlid
	* @param @param paramMap
	* @param @return 参数说明 
	* @return Object 返回类型 
	* @throws ExceptionCenter
	 */
	@RequestMapping("/api/kv/{namespace}.{sqlid}")
    public Object kv(@PathVariable String namespace, @PathVariable String sqlid,
    		@RequestBody Map paramMap) throws ExceptionCenter {
		// Routing is the same under /api/kv/, but SqlService.kv reshapes the rows, so the body
		// must also name the key, value and retKey entries.
		return success(sqlService.kv(namespace, sqlid, paramMap));
	}

}
