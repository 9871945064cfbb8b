/*
 * Checks that DaoToMapUtil.main, given a directory and a catalog name, rewrites a mapper XML in a
 * subdirectory in place. The namespace becomes dept and the cache element is removed. Class types
 * become map, and the resultMap reference becomes BaseResultMap. Only the mycatalog.. prefix
 * leaves the SQL, while the mycatalogid column stays.
 */
package com.gg.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DaoToMapUtilTest {

	@Test
	void mainConvertsGeneratedMapper(@TempDir Path dir) throws Exception {
		Path xml = Files.createDirectory(dir.resolve("sub")).resolve("DeptMapper.xml");
		Files.writeString(xml, "<mapper namespace=\"com.x.mapper.DeptMapper\">\n<cache />\n"
				+ "<resultMap id=\"BaseResultMap\" type=\"com.x.model.Dept\" />\n"
				+ "<select id=\"get\" parameterType=\"com.x.model.Dept\" resultMap=\"DeptResult\">select mycatalogid from mycatalog..dept</select>\n"
				+ "</mapper>\n");
		DaoToMapUtil.main(new String[] {dir.toString(), "mycatalog"});
		assertEquals("<mapper namespace=\"dept\">\n\n"
				+ "<resultMap id=\"BaseResultMap\" type=\"map\" />\n"
				+ "<select id=\"get\" parameterType=\"map\" resultMap=\"BaseResultMap\">select mycatalogid from dept</select>\n"
				+ "</mapper>\n", Files.readString(xml));
	}

}
