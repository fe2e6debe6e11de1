/*
 * Small helpers: read and write string values in one private preferences file, and look up a
 * resource id by reflection from a class name, a group and a field name.
 */
package com.calvonia.adplugin;

import android.content.Context;
import android.content.SharedPreferences;

import bp.free.puzzle.game.mahjong.onet.StringObf;

public class UserConfig {
	public static String AdsFree = StringObf.decrypt("");
	public static String AdsYes = StringObf.decrypt("");
	/**
	 * Returns the stored string for key, or an empty string when no value is stored.
	 */
	public static String readData(Context _context, String key)
	{
		String data = "";
		SharedPreferences share = _context.getSharedPreferences(StringObf.decrypt(""), Context.MODE_PRIVATE);
		data=share.getString(key, "");
		return data;
	}
	
	
	/**
	 * Writes asynchronously with apply, so a readData right after sees the new value but disk
	 * persistence may lag.
	 */
	public static void saveData(Context _context, String key, String value)
	{
        SharedPreferences.Editor e = _context.getSharedPreferences(StringObf.decrypt(""), Context.MODE_PRIVATE).edit();
        e.putString(key, value);
        e.apply();
	}
	
	//通过反射获取资源ID
	  public static int getResourseIdByName(String className, String group ,String name) {
		  int id = 0;
		  try {
		      Class <?> [] classes = Class.forName(className + StringObf.decrypt("")).getClasses();
		      Class <?> desireClass = null;
		      for (int i = 0; i < classes.length; ++i) {
		          if (classes[i].getName().split(StringObf.decrypt(""))[1].equals(group)) {
		              desireClass = classes[i];
		              break;
		          }
		      }
		      // The argument to getInt is ignored for a static field.
		      if (desireClass != null) id = desireClass.getField(name).getInt(desireClass);
		  } catch (ClassNotFoundException e) {
		      e.printStackTrace();
		  } catch (IllegalArgumentException e) {
		      e.printStackTrace();
		  } catch (SecurityException e) {
		      e.printStackTrace();
		  } catch (IllegalAccessException e) {
		      e.printStackTrace();
		  } catch (NoSuchFieldException e) {
		      e.printStackTrace();
		  }

		  return id;
		  }
}
