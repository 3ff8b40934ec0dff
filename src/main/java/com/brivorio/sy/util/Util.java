/*
 * Shared static helpers. A list of activities and sharing flags, a coarse screen-width bucket,
 * Weibo consumer credentials set as system properties, and string storage in named private
 * SharedPreferences files.
 */
package com.brivorio.sy.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Display;

import java.util.ArrayList;
import java.util.List;

import weibo4android.Weibo;

public class Util {
	public static List<Activity> activitys = new ArrayList<Activity>();
	public static boolean hasShared = false;
	public  static String content="";
	/**
	 * Maps exact display widths to buckets 1 to 5. Any width not listed, for example 720, falls
	 * back to 3, the same bucket as 480.
	 */
	public static int getWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay(); 
        switch (display.getWidth()) {
		case 240:
			return 1;
		case 320:
			return 2;
		case 480:
			return 3;
		case 540:
			return 4;
		case 960:
			return 5;
		default:
			return 3;
			}
	}
	/**
	 * The credentials are set on the Weibo class and also copied into the weibo4j.oauth system
	 * properties, so both places hold the same values.
	 */
	public static void initSystem(){
		Weibo.CONSUMER_KEY="YOUR_CONSUMER_KEY";
		Weibo.CONSUMER_SECRET="YOUR_CONSUMER_SECRET";
	    System.setProperty("weibo4j.oauth.consumerKey", Weibo.CONSUMER_KEY);
		System.setProperty("weibo4j.oauth.consumerSecret",Weibo.CONSUMER_SECRET);

	}
	/**
	 * tittle 是文件名字 key和value是存储键值对
**/
	public static void saveToSP(Context context,String tittle,String key,String value){
		// 实例化SharedPreferences对象（第一步）
		SharedPreferences mySharedPreferences = context.getSharedPreferences(tittle,
		Context.MODE_PRIVATE);
		// 实例化SharedPreferences.Editor对象（第二步）
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// 用putString的方法保存数据
		editor.putString(key, value);
		// 提交当前数据
		editor.commit();
	}
	/**
	 * tittle 是文件名字 key是存储键值
**/
	public static String getFromSP(Context context,String tittle,String key){
		// A missing key and a stored empty string both come back as null, so callers cannot tell
		// the two cases apart.
		String value = null;
		//会返回一个key字符串
		   SharedPreferences mySharedPreferences = context.getSharedPreferences(tittle,
		   Context.MODE_PRIVATE); 
		   if(mySharedPreferences==null){
			   return null;
		   }
		   value=mySharedPreferences.getString(key, "");
		   if(value.equals("")){
			   value=null;
		   }
		   return value;
	}

}
