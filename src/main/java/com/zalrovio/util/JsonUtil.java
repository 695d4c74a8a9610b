/*
 * Converts between JSON text and Java objects, lists and string maps through one shared Gson
 * instance, returning empty or null results for missing or unreadable input instead of throwing.
 */
package com.zalrovio.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Json工具类
 * </p>
 */

public final class JsonUtil {

	// Maps come out as LinkedHashMap, which callers cast to HashMap.
	public static Gson gson = new GsonBuilder().registerTypeAdapter(Map.class,
			(InstanceCreator<Map<?, ?>>) t -> new LinkedHashMap<Object, Object>()).create();
	
	
	public JsonUtil(){
	}
	
	/**
	 * <p>
	 * Json转Java对象
	 * </p>
	 * @param json
	 * @param type
	 * @return
	 */
	public static Object fromJson (String json,Class<?> type) { 
		Object result = null;
        try {
        	// Null or unreadable input yields null; parse errors are printed.
        	result = gson.fromJson(json, type);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        return result;
	}
	/**
	 * <p>
	 * Java对象转Json
	 * </p>
	 * @param value
	 * @return
	 */
	public static String toJson (Object value) {
		// Null gives empty text rather than the JSON literal null.
		String ret = "";
		if(value != null){
			ret = gson.toJson(value);
		}
		return ret ; 
	}

	/**
	 * <p>
	 * List转Json
	 * </p>
	 * @param list
	 * @return
	 */
	public static String listToJson(List list) {
		if(list == null){
			return "";
		}
		String ret = "";
		// An empty list also gives empty text, not [].
		if(list.size() > 0){
			 ret = gson.toJson(list);
		}
		return ret;
	}


	/**
	 * <p>
	 * 将Json类型数据转换成Map
	 * </p>
	 * @param jsonStr
	 * @return
	 */
	public static Map<String, String> jsonToMap (String jsonStr) {
		
		Map<String, String> retMap = new HashMap<String, String>();
		if (jsonStr == null || jsonStr.length() == 0) {
			return retMap;
		}
		
		try {
			Type type = new MapTypeToken().getType();
			if(jsonStr.length() > 0){
				// If Gson cannot read a value as a string, such as a nested object, the exception
				// is printed and the empty map is returned.
				retMap = gson.fromJson(jsonStr, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return retMap;
	}

	/**
	 * <p>
	 * JsonArray转为Map列表
	 * </p>
	 * @param value
	 * @return
	 */
	public static List parseJsonArray (String value) {
		List result = new ArrayList<Map<String,String>>();
		// The text anyType{} is treated like empty input.
		if (value == null || value.length() == 0 || "anyType{}".equals(value)) {
			return result;
		}
		try {
			result = new ArrayList<HashMap<String,String>>();
			Map<String, String> resultTmp = null;
			// Text that is not a JSON array throws here and leaves the list empty.
			for (JsonElement obj : JsonParser.parseString(value).getAsJsonArray()) {
				// Each element is written back to text and read by jsonToMap, so a non-object
				// element adds an empty map.
				resultTmp = jsonToMap(obj.toString());
				result.add(resultTmp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	

	/**
	 * <p>
	 * JsonArray转为指定类型对象列表
	 * </p>
	 * @param value
	 * @param type
	 * @return
	 */
	public static List parseJsonArrayAs (String value, Class<?>  type) {
		List result = new ArrayList<Object>();
		if (value == null || value.length() == 0) {
			return result;
		}
		try {
			result = new ArrayList<Object>();
			Object resultTmp = null;
			for (JsonElement obj : JsonParser.parseString(value).getAsJsonArray()) {
				// An element Gson cannot convert ends the loop, keeping only the items converted
				// before it.
				resultTmp = gson.fromJson(obj.toString(),type);
				result.add(resultTmp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	

}
