/*
 * Declares a SQL API that takes no session argument. Each group of overloads mirrors a DBService
 * method, with shorter forms that omit the parameter map, the key/value pairs, or both. The
 * excuteSql and process families declare ExceptionCenter.
 */
package com.gg.core.service;

import com.gg.core.exception.ExceptionCenter;

import java.util.List;
import java.util.Map;

public interface SqlInterface {

	int update(String namespace, String sqlid);

	int update(String namespace, String sqlid, Object... args);

	/**
	 * When the first extra argument is a Map, both this and the Object... form apply, and Java
	 * picks this more specific one; that is how SqlServiceTest passes catid1 plus pairs.
	 */
	int update(String namespace, String sqlid, Map param, Object... args);

	List selectList(String namespace, String sqlid);

	List selectList(String namespace, String sqlid, Object... args);

	List selectList(String namespace, String sqlid, Map param, Object... args);

	Object selectOne(String namespace, String sqlid);

	Object selectOne(String namespace, String sqlid, Object... args);

	Object selectOne(String namespace, String sqlid, Map param, Object... args);

	Object excuteSql(String namespace, String sqlid) throws ExceptionCenter;

	Object excuteSql(String namespace, String sqlid, Object... args) throws ExceptionCenter;

	Object excuteSql(String namespace, String sqlid, Map paramMap, Object... args) throws ExceptionCenter;

	Object excuteSqlCheck(String namespace, String sqlid, int size, String exception, Map paramMap, Object... args) throws ExceptionCenter;

	Object excuteSqlCheck(String namespace, String sqlid, int size, String returnCode, String exception, Map paramMap, Object... args) throws ExceptionCenter;

	Object process(String namespace, String sqlid) throws ExceptionCenter;

	Object process(String namespace, String sqlid, Object... args) throws ExceptionCenter;

	Object process(String namespace, String sqlid, Map paramMap, Object... args) throws ExceptionCenter;

}
