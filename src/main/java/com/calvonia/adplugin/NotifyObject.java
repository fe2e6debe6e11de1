/*
 * Carries everything needed to schedule and display one reminder: texts, icon, target activity,
 * start time or list of times, and whether it repeats. It is Java-serializable so it can travel
 * inside an alarm intent, and to and from convert it to and from a String using a charset named by
 * a decrypted constant.
 */
package com.calvonia.adplugin;

import android.app.Activity;

import androidx.annotation.DrawableRes;

import bp.free.puzzle.game.mahjong.onet.StringObf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class NotifyObject implements Serializable {

	public String title;
	public String content;
	public String subText;
	public String param;
	/**
	 * Used both as the alarm type and as the notification id.
	 */
	public Integer type;
	public Long firstTime;
	/**
	 * When non-empty, notifyByAlarm schedules one alarm per positive entry and ignores firstTime.
	 */
	public List<Long> times = new ArrayList<Long>();
	@DrawableRes
	public int icon;
	public Class <? extends Activity> activityClass;
	public Boolean ifRepreat;

	//支持用多个标题和内容闹钟，可随机取其中一个
	public String[] aryTitle;
	public String[] aryContent;

	/**
	 * Serializes the object into a byte array with Java serialization.
	 */
	public static byte[] toBytes(NotifyObject no) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(no);
		oos.close();
		byte[] strByte = baos.toByteArray();
		baos.close();
		return strByte;
	}

	/**
	 * Inverse of to: encodes the string back to bytes with the same charset and deserializes them.
	 */
	public static NotifyObject from(String str) throws IOException, ClassNotFoundException {
		ByteArrayInputStream bais = new ByteArrayInputStream(str.getBytes(StringObf.decrypt("")));
		ObjectInputStream ois = new ObjectInputStream(bais);
		NotifyObject n = (NotifyObject) ois.readObject();
		ois.close();
		bais.close();
		return n;
	}

	/**
	 * Serializes the object and decodes the bytes into a String with the given charset;
	 * notifyByAlarm puts the result into the alarm's intent parameters.
	 */
	public static String to(NotifyObject no) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(no);
		oos.close();
		byte[] strByte = baos.toByteArray();
		String strOut = new String(strByte, StringObf.decrypt(""));
		baos.close();
		return strOut;
	}
	
}
