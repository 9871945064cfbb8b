/*
 * Runs MyBatis mapped statements named namespace.sqlid on a SqlSession the caller supplies. Each
 * parameter map is built from an optional base map plus key/value pairs. excuteSql checks that the
 * statement exists, picks selectList or update by its command type, and wraps the result as list
 * or count; excuteSqlCheck adds an exact row-count check on top. The class keeps no state and
 * never closes the session, so session lifetime stays with the caller.
 */
package com.gg.core.service;

import com.gg.core.exception.ExceptionCenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.session.SqlSession;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

/**
 * 执行 mybatis 语句 namespace.sqlid，参数为 param 加上 args 中的键值对
 */
@Service
public class DBService {

	public int update(SqlSession sqlSession, String namespace, String sqlid, Map param, Object... args) {
		return sqlSession.update(namespace + "." + sqlid, param(param, args));
	}

	public List selectList(SqlSession sqlSession, String namespace, String sqlid, Map param, Object... args) {
		return sqlSession.selectList(namespace + "." + sqlid, param(param, args));
	}

	public Object selectOne(SqlSession sqlSession, String namespace, String sqlid, Map param, Object... args) {
		return sqlSession.selectOne(namespace + "." + sqlid, param(param, args));
	}

	// 按语句类型执行：select 返回 list，insert/update/delete 返回 count
	public Object excuteSql(SqlSession sqlSession, String namespace, String sqlid, Map param, Object... args) throws ExceptionCenter {
		String statement = namespace + "." + sqlid;
		// Checking first turns an unknown id into a 404 ExceptionCenter with the statement name in
		// the message, rather than letting the session call fail.
		if (!sqlSession.getConfiguration().hasStatement(statement)) {
			throw new ExceptionCenter(HttpStatus.NOT_FOUND, "sql不存在：" + statement);
		}
		Map map = new HashMap();
		// Every non-SELECT command type goes through update and reports the number of affected
		// rows.
		if (sqlSession.getConfiguration().getMappedStatement(statement).getSqlCommandType() == SqlCommandType.SELECT) {
			map.put("list", selectList(sqlSession, namespace, sqlid, param, args));
		} else {
			map.put("count", update(sqlSession, namespace, sqlid, param, args));
		}
		return map;
	}

	public Object excuteSqlCheck(SqlSession sqlSession, String namespace, String sqlid, int size, String exception, Map param, Object... args) throws ExceptionCenter {
		return excuteSqlCheck(sqlSession, namespace, sqlid, size, null, exception, param, args);
	}

	// 返回或影响的行数不等于 size 时抛出 exception，返回码为 returnCode
	public Object excuteSqlCheck(SqlSession sqlSession, String namespace, String sqlid, int size, String returnCode, String exception, Map param, Object... args) throws ExceptionCenter {
		Map map = (Map) excuteSql(sqlSession, namespace, sqlid, param, args);
		// Rows are the list size for a select, otherwise the count; e.g. dept.list with catid 1
		// yields 2 rows, so a size of 1 throws.
		int rows = map.containsKey("list") ? ((List) map.get("list")).size() : (int) map.get("count");
		if (rows != size) {
			// A null returnCode makes ExceptionCenter use 400 as the code.
			throw new ExceptionCenter(HttpStatus.BAD_REQUEST, returnCode, exception);
		}
		return map;
	}

	// 存储过程：返回参数map，其中有 OUT 参数的值
	public Object process(SqlSession sqlSession, String namespace, String sqlid, Map param, Object... args) {
		// The same map is passed to the statement and returned, so OUT values MyBatis writes into
		// it reach the caller.
		Map map = param(param, args);
		sqlSession.update(namespace + "." + sqlid, map);
		return map;
	}

	// 参数map：param 的内容加上 args 的键值对
	private Map param(Map param, Object... args) {
		// A fresh map leaves the caller's param untouched, even when process writes OUT values.
		Map map = new HashMap();
		if (param != null) {
			map.putAll(param);
		}
		// args are read as key, value pairs that override keys from param; the i + 1 < length test
		// drops a trailing unpaired key. E.g. param {catid:1} with args name, x gives {catid:1,
		// name:x}.
		for (int i = 0; i + 1 < args.length; i += 2) {
			map.put(args[i], args[i + 1]);
		}
		return map;
	}

}
