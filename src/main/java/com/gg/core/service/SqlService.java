/*
 * Spring service that binds the injected MyBatis SqlSession to every DBService call, so callers
 * only name a mapper namespace, a statement id and parameters. Each operation comes in three
 * overloads: a null map, a null map with positional args, or a caller map with args. How the map
 * and args are combined is left to DBService. kv adds a reshaping step on top of selectList,
 * turning rows into the three lookup forms that the kv endpoint returns.
 */
package com.gg.core.service;

import com.gg.core.exception.ExceptionCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SqlService implements SqlInterface {
	private final Logger logger = LoggerFactory.getLogger(getClass());
	@Autowired
	private SqlSession sqlSession;
	@Autowired
	private DBService dbService;
	
	@Override // param:无参数 
	public int update(String namespace, String sqlid) {
		// Null stands for no parameter map.
		return dbService.update(sqlSession, namespace, sqlid, null);
	}

	@Override // param：可变参数 Object
	public int update(String namespace, String sqlid, Object... args) {
		return dbService.update(sqlSession, namespace, sqlid, null, args);
	}

	@Override // param：map参数 加可变参数 Object
	public int update(String namespace, String sqlid, Map param, Object... args) {
		return dbService.update(sqlSession, namespace, sqlid, param, args);
	}

	@Override // param:无参数
	public List selectList(String namespace, String sqlid) {
		return dbService.selectList(sqlSession, namespace, sqlid, null);
	}

	@Override // param：可变参数 Object
	public List selectList(String namespace, String sqlid, Object... args) {
		return dbService.selectList(sqlSession, namespace, sqlid, null, args);
	}

	@Override // param：map参数 加可变参数 Object
	public List selectList(String namespace, String sqlid, Map param, Object... args) {
		return dbService.selectList(sqlSession, namespace, sqlid, param, args);
	}

	@Override // param:无参数 
	public Object selectOne(String namespace, String sqlid) {
		return dbService.selectOne(sqlSession, namespace, sqlid, null);
	}

	@Override // param：可变参数 Object
	public Object selectOne(String namespace, String sqlid, Object... args) {
		return dbService.selectOne(sqlSession, namespace, sqlid, null, args);
	}

	@Override // param：map参数 加可变参数 Object
	public Object selectOne(String namespace, String sqlid, Map param, Object... args) {
		return dbService.selectOne(sqlSession, namespace, sqlid, param, args);
	}

	@Override
	public Object excuteSql(String namespace, String sqlid) throws ExceptionCenter {
		return dbService.excuteSql(sqlSession, namespace, sqlid, null);
	}

	@Override
	public Object excuteSql(String namespace, String sqlid, Object... args) throws ExceptionCenter {
		return dbService.excuteSql(sqlSession, namespace, sqlid, null, args);
	}

	// paramMap: 参数map
	@Override
	public Object excuteSql(String namespace, String sqlid, Map paramMap, Object... args) throws ExceptionCenter {
		return dbService.excuteSql(sqlSession, namespace, sqlid, paramMap, args);
	}
	
	// excuteSql 扩展
	@Override
	public Object excuteSqlCheck(String namespace, String sqlid, int size, String exception, Map paramMap, Object... args) throws ExceptionCenter {
		// The size and exception arguments are handed to DBService unchanged; the check itself
		// happens there.
		return dbService.excuteSqlCheck(sqlSession, namespace, sqlid, size, exception, paramMap, args);
	}
	
	@Override
	public Object excuteSqlCheck(String namespace, String sqlid, int size,String returnCode, String exception, Map paramMap, Object... args) throws ExceptionCenter {
		// This variant also forwards returnCode ahead of exception.
		return dbService.excuteSqlCheck(sqlSession, namespace, sqlid, size, returnCode, exception, paramMap, args);
	}

	@Override
	public Object process(String namespace, String sqlid) throws ExceptionCenter {
		return dbService.process(sqlSession, namespace, sqlid, null);
	}

	@Override
	public Object process(String namespace, String sqlid, Object... args) throws ExceptionCenter {
		return dbService.process(sqlSession, namespace, sqlid, null, args);
	}

	// paramMap: 参数map
	@Override
	public Object process(String namespace, String sqlid, Map paramMap, Object... args) throws ExceptionCenter {
		return dbService.process(sqlSession, namespace, sqlid, paramMap, args);
	}

    /**
     *
    * @Title: kv
    * @Description: 这是一个查询报文结构的实现方法
    * @param @param namespace
    * @param @param sqlid
    * @param @param paramMap
    * @param @return 参数说明
    * @return Object 返回类型
     */
    public Object kv(String namespace, String sqlid, Map paramMap) {
        Map retMap = new HashMap();//结果缓存的Map
        // Each row is a map of column name to value, and paramMap names which columns act as key
        // and value.
        List<Map> resultList = (List<Map>)selectList(namespace, sqlid, paramMap);//map作为参数传入，并返回结果集
        Map kv = new HashMap();//结果缓存的Map：kv =kv
        List tvList = new ArrayList();//结果缓存的Map：tv = tvList
        List lvList = new ArrayList();//结果缓存的Map：lv = lvList


        // An empty result still yields the table, with an empty kv map and empty lists.
        for(Map map:resultList){
            // Rows that share a key overwrite each other here, so the last one wins, while tv and
            // lv below keep one entry per row.
            kv.put(map.get(paramMap.get("key")), map.get(paramMap.get("value")));//将结果对放入结果集的map key:value

            // tv and lv hold the same pair under different field names: value carries the key
            // column, and txt or label carries the value column.
            Map tv = new HashMap();//作为tvList
            tv.put("txt",map.get(paramMap.get("value")));
            tv.put("value",map.get(paramMap.get("key")));
            tvList.add(tv);

            Map lv = new HashMap();//作为lvList
            lv.put("label",map.get(paramMap.get("value")));
            lv.put("value",map.get(paramMap.get("key")));
            lvList.add(lv);
        }

            Map table = new HashMap();//结果集map table
            table.put("kv",kv);
            table.put("tv",tvList);
            table.put("lv",lvList);

            // With retKey "dept" and catid 3 the result key is "dept_3"; without catid it is just
            // "dept". For a row {id:1,name:"A"} with key "id" and value "name", the result is
            // {dept_3:{kv:{1:"A"}, tv:[{txt:"A",value:1}], lv:[{label:"A",value:1}]}}.
            String table_cat = paramMap.get("retKey")+(paramMap.get("catid")==null?"":("_"+paramMap.get("catid")));//分组id的拼接，作为返回结果的Key
            retMap.put(table_cat,table);


        return retMap;
    }
	
}
