/*
 * Builds the form parameter lists sent with server requests, one builder per endpoint, from values
 * held in an Overallvariable plus the device identifier. Every list starts with the mid pair from
 * MoralTools.getImei, so the first call fixes that identifier for all later lists; the remaining
 * pairs are copied from Overallvariable getters in a fixed order. Only handle is an instance
 * method, and the constructor just records its context in a static field shared by all instances.
 */
package com.jaltalor.jiecao.url;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class Personinfo {
	/**
	 * Static, so each new Personinfo overwrites the context for every other instance; the builders
	 * below use their own context argument instead.
	 */
	public static Context context = null;
	/**
	 * Public key for the device identifier, which is the first pair in every list.
	 */
	public static final String IMEI = "mid";
	private static final String USER = "user";
	private static final String USERNAME = "username";
	private static final String QPRD = "qprd";
	private static final String PRD = "prd";
	private static final String USERID = "userid";
	private static final String TYPE = "type";
	private static final String STARTID = "startid";
	private static final String WHOWID = "whowid";
	private static final String DECIDE = "decide";
	private static final String ARRAY = "array";
	private static final String CONTENT = "content";
	private static final String CONTACTNUM = "contact";
	private static final String BACKID = "backid";

	public Personinfo(Context c){
		context = c;
	}

	/**
	 * Sends mid, user, username, qprd and prd in that order.
	 */
	public static ArrayList<NameValuePair> register(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(USER, dv.getUser()));
		list.add(new BasicNameValuePair(USERNAME, dv.getUsername()));
		list.add(new BasicNameValuePair(QPRD, dv.getQprd()));
		list.add(new BasicNameValuePair(PRD, dv.getPrd()));
		return list;
	}

	/**
	 * Like register, but with only user and prd after mid.
	 */
	public static ArrayList<NameValuePair> login(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(USER, dv.getUser()));
		list.add(new BasicNameValuePair(PRD, dv.getPrd()));
		return list;
	}
	/**
	 * Only the device identifier and user are sent.
	 */
	public static ArrayList<NameValuePair> retrieve(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(USER, dv.getUser()));
		return list;
	}
	/**
	 * startid comes from minid when it is set and from maxid otherwise: minid "120" gives
	 * startid=120, while minid null and maxid "300" gives startid=300. With both null the pair
	 * carries a null value.
	 */
	public static ArrayList<NameValuePair> homepage(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(USERID, dv.getUserid()));
		list.add(new BasicNameValuePair(TYPE, dv.getType()));
		if (dv.getMinid() != null) {
			list.add(new BasicNameValuePair(STARTID, dv.getMinid()));
		} else {
			list.add(new BasicNameValuePair(STARTID, dv.getMaxid()));
		}
		return list;
	}
	/**
	 * The only instance builder, so callers need a Personinfo object; decide is sent after userid
	 * and whowid.
	 */
	public ArrayList<NameValuePair> handle(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(USERID, dv.getUserid()));
		list.add(new BasicNameValuePair(WHOWID, dv.getWhowid()));
		list.add(new BasicNameValuePair(DECIDE, dv.getDecide()));
		return list;
	}
	/**
	 * Sends only mid and whowid.
	 */
	public static ArrayList<NameValuePair> news(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(WHOWID, dv.getWhowid()));
		return list;
	}
	/**
	 * Sends whowid together with startid.
	 */
	public static ArrayList<NameValuePair> comment(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(WHOWID, dv.getWhowid()));
		list.add(new BasicNameValuePair(STARTID, dv.getStartid()));
		return list;
	}
	/**
	 * Adds content after userid and whowid.
	 */
	public static ArrayList<NameValuePair> appear(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(USERID, dv.getUserid()));
		list.add(new BasicNameValuePair(WHOWID, dv.getWhowid()));
		list.add(new BasicNameValuePair(CONTENT, dv.getContent()));
		return list;
	}
	/**
	 * Like appear, but without whowid.
	 */
	public static ArrayList<NameValuePair> contribute(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(USERID, dv.getUserid()));
		list.add(new BasicNameValuePair(CONTENT, dv.getContent()));
		return list;
	}
	public static ArrayList<NameValuePair> publish(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(USERID, dv.getUserid()));
		list.add(new BasicNameValuePair(STARTID, dv.getStartid()));
		return list;
	}
	/**
	 * The array pair is added only when getArray returns a non-empty list; its strings are encoded
	 * as one JSON array text, so a list of "3" and "7" is sent as the single value ["3","7"]. A
	 * null or empty list leaves just mid, userid and whowid.
	 */
	public static ArrayList<NameValuePair> deletenews(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(USERID, dv.getUserid()));
		list.add(new BasicNameValuePair(WHOWID, dv.getWhowid()));
		List<String> array1 = dv.getArray();
		if (array1 == null) {
			return list;
		} else if (!(array1.size() > 0)) {
			return list;
		} else {
			JSONArray array = new JSONArray();
			for (String ar : array1) {
				array.put(ar);
			}
			list.add(new BasicNameValuePair(ARRAY, array.toString()));
			return list;
		}
	}
	/**
	 * Same shape as deletenews: the JSON array pair is appended only for a non-empty list.
	 */
	public static ArrayList<NameValuePair> deleteCollect(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(USERID, dv.getUserid()));
		list.add(new BasicNameValuePair(WHOWID, dv.getWhowid()));
		List<String> array1 = dv.getArray();
		if (array1 == null) {
			return list;
		} else if (!(array1.size() > 0)) {
			return list;
		} else {
			JSONArray array = new JSONArray();
			for (String ar : array1) {
				array.put(ar);
			}
			list.add(new BasicNameValuePair(ARRAY, array.toString()));
			return list;
		}
	}
	/**
	 * collect, publish, system, discuss and issuediscuss all send the same three keys: mid, userid
	 * and startid.
	 */
	public static ArrayList<NameValuePair> collect(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(USERID, dv.getUserid()));
		list.add(new BasicNameValuePair(STARTID, dv.getStartid()));
		return list;
	}
	/**
	 * Sends only mid and userid.
	 */
	public static ArrayList<NameValuePair> sumnews(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(USERID, dv.getUserid()));
		return list;
	}
	public static ArrayList<NameValuePair> system(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(USERID, dv.getUserid()));
		list.add(new BasicNameValuePair(STARTID, dv.getStartid()));
		return list;
	}
	public static ArrayList<NameValuePair> discuss(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(USERID, dv.getUserid()));
		list.add(new BasicNameValuePair(STARTID, dv.getStartid()));
		return list;
	}
	public static ArrayList<NameValuePair> issuediscuss(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(USERID, dv.getUserid()));
		list.add(new BasicNameValuePair(STARTID,dv.getStartid()));
		return list;
	}
	/**
	 * Feedback carries no userid, only mid, content and contact.
	 */
	public static ArrayList<NameValuePair> feedback(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(CONTENT, dv.getContent()));
		list.add(new BasicNameValuePair(CONTACTNUM, dv.getContactNum()));
		return list;
	}
	/**
	 * Sends only mid and userid, the same keys as sumnews.
	 */
	public static ArrayList<NameValuePair> brief(Overallvariable dv, Context c){
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(IMEI, MoralTools.getImei(c)));
		list.add(new BasicNameValuePair(USERID, dv.getUserid()));
		return list;
	}
}
