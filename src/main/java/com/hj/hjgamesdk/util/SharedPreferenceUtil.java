/*
 * Stores and reads single Integer, Long, Float, Boolean or String values in the private preference
 * file cs_preference_file. The typed SharedPreferences call is chosen from the runtime type of the
 * value or default passed in.
 */
package com.hj.hjgamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 把数据保存在手机上      xml格式
 */
public class SharedPreferenceUtil {
	
	public static void savePreference(Context context,String key,Object value){
	
        SharedPreferences sharedPreferences = context.getSharedPreferences("cs_preference_file",Context.MODE_PRIVATE);//自己设定一个文件名
        SharedPreferences.Editor editor = sharedPreferences.edit();//拿到编辑器
        // The checks run in order and the first matching type wins. Null or any other type, such
        // as Double, throws IllegalArgumentException before anything is written.
        if(value instanceof Integer){
                editor.putInt(key, (Integer)value);//保存int类型的内容
        }else if(value instanceof Long){
                editor.putLong(key, (Long)value);//保存Long类型的内容
        }else if(value instanceof Float){
        	editor.putFloat(key, (Float)value);
        }else if(value instanceof Boolean){
                editor.putBoolean(key, (Boolean)value);//保存boolean类型的内容
        }else if(value instanceof String){
        	editor.putString(key, String.valueOf(value));//保存String类型的内容
        }else{
                throw new IllegalArgumentException("不能存储这种类型");
        }
        // commit writes synchronously on the calling thread.
        editor.commit();//提交一下保存结果
}
/**
 * The default's type must match the type the key was saved with. For example, reading a key stored
 * as Integer with a Long default makes getLong throw ClassCastException.
 */
public static Object getPreference(Context context,String key,Object obj){//obj是默认值，其类型决定读取的类型
        SharedPreferences sharedPreferences = context.getSharedPreferences("cs_preference_file",Context.MODE_PRIVATE);
        if (obj instanceof Integer) {
                obj = sharedPreferences.getInt(key, (Integer)obj);
        } else if (obj instanceof Long) {
                obj = sharedPreferences.getLong(key, (Long)obj);
        } else if (obj instanceof Float) {
        	obj = sharedPreferences.getFloat(key, (Float)obj);
        } else if (obj instanceof Boolean) {
                obj = sharedPreferences.getBoolean(key, (Boolean)obj);
        } else if (obj instanceof String) {
                obj = sharedPreferences.getString(key, String.valueOf(obj));
        } else {
                throw new IllegalArgumentException("不能得到这种类型");
        }
        // Returns the stored value boxed as Object, or the default itself when the key is absent;
        // callers must cast it back.
        return obj;//返回读取到的值
}
//具体文件存在的路径为：\data\data\{packageName}\shared_prefs\cs_preference_file.xml
}
