/*
 * Command-line tool that walks a directory tree and rewrites every MyBatis mapper XML file in
 * place so its statements take and return plain maps. find recurses through folders and calls
 * daoToMap for each .xml file. daoToMap edits the file line by line with regex replacements and
 * writes the result back. The catalog prefix to strip is kept in a field that find sets before any
 * file is converted, so daoToMap depends on find having run first.
 */
package com.gg.core.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 *
 * @Description 将mybatis生成的Mapper xml转换为以map传参的xml：
 * 在使用mybatis作为持久层的时候，
 * 它依旧依靠的是map集合的传输来当做参数传输与得到结果集再转化为DO对象，
 * 所有为了简单起见，单独以map来传参    
 */
@Component
public class DaoToMapUtil {
    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * find sets this on each call and daoToMap reads it; if daoToMap runs first the field is null,
     * and the text "null.." is what gets removed.
     */
    private String catalog;  
    /** 
     *  
     * @param pathName-需要转换的文件夹
     * @param depth-当前目录深度
     * @param catalog-需要从表名中去掉的库名前缀
     * @throws Exception 
     */  
    public void find(String pathName,int depth,String catalog) throws Exception{  
    	this.catalog = catalog;
        File dirFile = new File(pathName);  
        if(!dirFile.exists()){  
            System.out.println("do not exit");  
            return;  
        }
        // A plain file given as the start path is ignored; only directories are walked.
        if(!dirFile.isDirectory()){  
            if(dirFile.isFile()){  
            	return;
            }     
        }else{      
            for(int j = 0; j < depth; j++){  
                System.out.print("  ");  
            }  
            
            String[] fileList = dirFile.list();
            int currentDepth = depth + 1;  
            for(int i = 0; i <  fileList.length; i++){  
                File file = new File(dirFile.getPath(), fileList[i]);  
                String name = file.getName(); 
                if (file.isDirectory()) {
                    //若是目录，则递归处理该目录下的文件  
                    find(file.getCanonicalPath(),currentDepth,catalog);  
                } else {
                    //若是文件，按深度缩进后转换xml文件  
                    for(int j = 0; j < currentDepth; j++){  
                        System.out.print("   ");  
                    }   
                    if(name.endsWith(".xml")){ 
                    	daoToMap(file.getAbsolutePath());
                    }
                }  

            }  
        }  
      
    }  
    
    
    /** 
     *  
     * @param args 原文件地址，新文件地址（只传一个时覆盖原文件）
     * @throws Exception 
     */  
    public void daoToMap(String...args) throws Exception {  
        try {
        	String daoXmlName = "";
        	String mapXmlName = "";
        	// One or two arguments set the source and target, and with one argument both are the
        	// same path. With three or more, both names stay empty and the check below throws;
        	// with none, args[0] throws ArrayIndexOutOfBoundsException.
        	if(args.length<3){
        		daoXmlName = args[0];
        		mapXmlName = args[args.length-1];
        	}
        	
        	if(null ==daoXmlName||"".equals(daoXmlName)){
        		throw new Exception("原文件地址为空");
        	}
        	if(null ==mapXmlName||"".equals(mapXmlName)){
        		throw new Exception("新文件地址为空");
        	}
            // The whole file is buffered before the writer opens, because opening a FileWriter on
            // the same path empties the file.
            StringBuffer sb = new StringBuffer("");  
              
            try (FileReader reader = new FileReader(daoXmlName);  
            		BufferedReader br = new BufferedReader(reader)) {  
            File file = new File(daoXmlName); 
            
            String str = null;  
              
            // For UserMapper.xml, a line holding namespace="com.gg.dao.UserMapper" becomes
            // namespace="user"; the pattern is greedy and its dots match any character, so it
            // reaches the last Mapper on the line.
            while ((str = br.readLine()) != null) {  
            	// namespace 改为去掉 "Mapper.xml"（或 ".xml"）后的小写文件名
            	String newStr = str.replaceAll("com.*Mapper",file.getName().replaceAll("(Mapper)?\\.xml$", "").toLowerCase());
            	List<String> matcherList = regexMatch("parameterType=\"(.+?)\"",newStr,1);
            	for(String matcher : matcherList){
            		// The captured value is reused as a regex over the whole line, so every
            		// occurrence is replaced; for example parameterType="java.lang.Long" becomes
            		// parameterType="map".
            		newStr = newStr.replaceAll(matcher,"map");
            	}
            	
            	matcherList = regexMatch("resultMap=\"(.+?)\"",newStr,1);
            	for(String matcher : matcherList){
            		newStr = newStr.replaceAll(matcher,"BaseResultMap");
            	}
            	
            	// The leading space keeps this pattern from matching attributes such as
            	// parameterType, which have no space before type.
            	matcherList = regexMatch(" type=\"(.+?)\"",newStr,1);
            	for(String matcher : matcherList){
            		newStr = newStr.replaceAll(matcher,"map");
            	}
            	
            	matcherList = regexMatch("where \"(.+?)\"",newStr,1);
            	for(String matcher : matcherList){
            		System.out.println("matcher:"+matcher);
            		// Any line with a quoted where clause is blanked, but it is still appended as
            		// an empty line.
            		newStr = "";
            	}
            	newStr = newStr.replace(this.catalog+"..", "");//catalog..table -> table
            	newStr = newStr.replaceAll("<cache />", "");//删除<cache />
            	sb.append(newStr+"\n");  
            }  
            
            }
              
            try (FileWriter writer = new FileWriter(mapXmlName);  
            		BufferedWriter bw = new BufferedWriter(writer)) {  
            bw.write(sb.toString());  
            bw.flush();  
            }
  
        } catch (FileNotFoundException e) {  
            // Read and write failures are only printed, while the empty-path checks above still
            // propagate to the caller.
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }
    }
    
    /**
     * 
     * @Description 返回所有匹配结果中的指定分组
     * @param patternString:正则表达式 template:需要正则的字符串 group:需要匹配的第几组
     * @return List    返回类型  
     */	
    private List regexMatch(String patternString,String template,int group) {
    	// 匹配数据 group(group)
         Pattern pattern = Pattern.compile(patternString);
         Matcher matcher = pattern.matcher(template);
         ArrayList retList = new ArrayList();
         // Collects the chosen group of every match in order; no match gives an empty list.
         while (matcher.find()) {
        	 retList.add(matcher.group(group));
         }
        
         return retList;
    }
    
    public static void main(String[] args) throws Exception{  
    	new DaoToMapUtil().find(args[0], 0, args[1]);//参数：需要转换的文件夹，需要去掉的库名
    }  
}
