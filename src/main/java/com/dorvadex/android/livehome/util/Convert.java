package com.dorvadex.android.livehome.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DateFormat;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.introspect.AnnotatedClass;
import org.codehaus.jackson.map.introspect.JacksonAnnotationIntrospector;
import org.codehaus.jackson.map.ser.FilterProvider;
import org.codehaus.jackson.map.ser.impl.SimpleBeanPropertyFilter;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;

/**
 * 文字编码转换类
 * 本类用来负责文字编码转换和根据条件过滤JSON转换
 * */
public class Convert
{
	/**
	 * The mapper of the unfiltered toJson. The filtered overload makes its own for each call, so
	 * its filter provider and introspector never reach other calls.
	 */
	private final static org.codehaus.jackson.map.ObjectMapper mapper = new ObjectMapper();
	/**
	 * Gson formats dates with the DateFormat.LONG style.
	 */
	private final static Gson gson = new GsonBuilder().setDateFormat(DateFormat.LONG).create();

	///////////////////////////////////////////////////////////////////////////////////////////////////	
	///////////////////////////////////////////json start///////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////
  /**
	 * 将对象转换成json格式，不使用任何过滤和任何配置，完全序列化
	 * @param ts
	 * @return String
	 */
	public static <T> String toJsonAll(T ts) {
		return gson.toJson(ts);
	}

	/**
	 * 将对象转换成json格式，屏蔽null
	 * @param ts
	 * @return String
	 */
	public static <T> String toJson(T ts) {
		mapper.setSerializationConfig(mapper.getSerializationConfig().withSerializationInclusion(JsonSerialize.Inclusion.NON_NULL));		
		String result = null;
		try {
			// On IOException the stack trace is printed and null is returned.
			result = mapper.writeValueAsString(ts);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将对象转换成json格式，屏蔽null + 屏蔽指定的属性
	 * @param ts 传入的对象
	 * @param filter 不输出的属性名
	 * @return String
	 */
	public static <T> String toJson(T ts, String... filter) {
		ObjectMapper mapper = new ObjectMapper();
		mapper.setSerializationConfig(mapper.getSerializationConfig().withSerializationInclusion(JsonSerialize.Inclusion.NON_NULL));
		// The filter is registered under the full class name of ts. The introspector below gives
		// every class its own name as filter id, so the excluded names apply only to properties of
		// that class; other classes, such as those of nested beans, get the default filter, which
		// keeps every property.
		FilterProvider filters = new SimpleFilterProvider().addFilter(ts.getClass().getName(), SimpleBeanPropertyFilter.serializeAllExcept(filter)).setDefaultFilter(SimpleBeanPropertyFilter.serializeAllExcept());
		mapper.setFilters(filters);
		mapper.setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
			@Override
			public Object findFilterId(AnnotatedClass ac) {
				return ac.getName();
			}
		});
		String result = null;
		try {
			result = mapper.writeValueAsString(ts);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据字符串序列化成net.sf.json.JSONObjectobject
	 * @param rawJson--字符串
	 * @return JSONObject
	 */
	public static JSONObject toJSONObject(String rawJson) {
		return net.sf.json.JSONObject.fromObject(rawJson);
	}

	/**
	 * 根据字符串序列化成net.sf.json.JSONObjectobject
	 * @param rawJson--字符串
	 * @param config--配置jsonconfig信息
	 * @return JSONObject
	 */
	public static JSONObject toJSONObject(String rawJson, JsonConfig config) {
		return net.sf.json.JSONObject.fromObject(rawJson, config);
	}

	/**
	 * 根据字符串序列化成net.sf.json.JSONArray
	 * @param rawJson--字符串
	 * @return JSONArray
	 */
	public static JSONArray toJSONArray(String rawJson) {
		return JSONArray.fromObject(rawJson);
	}

	/**
	 * 根据字符串序列化成net.sf.json.JSONArray
	 * @param rawJson--字符串
	 * @param config--配置jsonconfig信息
	 * @return JSONArray
	 */
	public static JSONArray toJSONArray(String rawJson, JsonConfig config) {
		return JSONArray.fromObject(rawJson, config);
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////json end/////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * 服务器文字编码转化成目标编码
   *
   * @param pOrigin 服务器文件编码后的文字
   * @param pDestCharSet 目标编码
   * @return String 目标编码后的文字
   */
  public static String defaultToDest(String pOrigin,String pDestCharSet) {
    // Null or blank input is returned unchanged.
    if(null==pOrigin || 0==pOrigin.trim().length()){
      return pOrigin;
    }
    // Errors come back as message text, not exceptions, so callers cannot tell them apart from
    // converted text.
    if(null==pDestCharSet || 0==pDestCharSet.trim().length()){
      return "Destination CharSet is null!";
    }
    try{
      ByteArrayOutputStream out=new ByteArrayOutputStream();
      // The text is encoded with the platform default charset, and those bytes are decoded as
      // pDestCharSet.
      byte[] destbyte=pOrigin.getBytes();
      out.write(destbyte);
      out.flush();
      return out.toString(pDestCharSet);
    }catch(Exception ex){
      return ex.toString();
    }
  }
  /**
   * 原始文字编码转化成目标编码
   *
   * @param pOrigin 原始编码后的文字
   * @param pOriginCharSet 原始编码
   * @param pDestCharSet 目标编码
   * @return String 目标编码后的文字
   */
  public static String originToDest(String pOrigin,String pOriginCharSet,String pDestCharSet){
    if(null==pOrigin || 0==pOrigin.trim().length()){
      return pOrigin;
    }
    if(null==pOriginCharSet || 0==pOriginCharSet.trim().length()){
      return "Origin CharSet is null!";
    }
    if(null==pDestCharSet || 0==pDestCharSet.trim().length()){
      return "Destination CharSet is null!";
    }
    try{
      // Bytes encoded in pOriginCharSet are reread as pDestCharSet. An unknown charset name
      // returns the exception's text.
      return new String(pOrigin.getBytes(pOriginCharSet),pDestCharSet);
    }catch(Exception ex){
      return ex.toString();
    }
  }
  /**
   * 原始文字编码转化成目标编码
   *
   * @param pOrigin 原始编码后的文字
   * @param pDestCharSet 目标编码
   * @param pMode 原始文字的编码格式
   * @return String 目标编码后的文字
   */
  public static String unknowToDest(String pOrigin,String pDestCharSet,String pMode){
    if(null==pOrigin || 0==pOrigin.trim().length()){
      return pOrigin;
    }
    if(null==pDestCharSet || 0==pDestCharSet.trim().length()){
      return "Destination CharSet is null!";
    }
    // No conversion is done here. Non-blank input with a destination charset always yields
    // "<pMode> is wrong!".
    return pMode+" is wrong!";
  }

}
