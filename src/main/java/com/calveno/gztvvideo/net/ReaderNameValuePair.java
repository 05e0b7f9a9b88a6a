/*
 * Collects string parameters in a map and serializes them as a single JSON object using the shared
 * Gson. After destroy nulls every field, put and toJson can no longer be used.
 */
package com.calveno.gztvvideo.net;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReaderNameValuePair {

	List<Map<String, String> > paramsList=new ArrayList<>();
	HashMap<String, String > map=new HashMap<>();
	Gson gson= HttpUtils.getGson();
	public void destroy(){
		try{
			map.clear();paramsList.clear();paramsList=null;map=null;gson = null;
		}catch (Exception e){}
	}
	public ReaderNameValuePair(){

	}
	public void put(String key, String value) {
		map.put(key,value);
	}
	public void remove(String key, String value) {
		map.remove(key);
	}
	public String toJson(){
		paramsList.clear();
		paramsList.add(map);
		String json=gson.toJson(paramsList);
		// Gson writes the one-element list as [{...}]; dropping the first and last characters
		// leaves only the object, e.g. {"a":"1"}.
		return json.substring(1,json.length()-1);
	}
}
