/*
 * Holds the server endpoint URLs, each a fixed path appended to one base address, and hands them
 * out through getters. Personinfo has a parameter builder for most of these endpoints under a
 * similar name.
 */
package com.jaltalor.jiecao.url;

import android.content.Context;

public class PersonUtils {
	/**
	 * The system property jiecao.api (scheme, host and port) points the app at another server.
	 */
	public static final String USL = System.getProperty("jiecao.api", "http://api.demo-site.example") + "/Home/";
	private static final String appearURL = USL + "Comment/addcomment";
	private static final String contributeURL = USL + "Feed/PostFeed";
	private static final String publishURL = USL + "Profile/index";
	private static final String deletenewsURL = USL + "Feed/delFeed";
	private static final String deleteCollectURL = USL + "Collection/delColletion";
	private static final String collectURL = USL + "Collection/index";
	private static final String deletesystemURL = USL + "Message/delNotify";
	private static final String systemURL = USL + "Message/notify";
	private static final String discussURL = USL + "Comment/receiveComment";
	private static final String issuediscussURL = USL + "Comment/sendComment";
	private static final String feedbackURL = USL + "Feedback/addfeedback";
	private static final String briefURL = USL + "Passport/userinfo";
	private static final String commentURL = USL + "Comment/getCommentList";

	private static final String reportURL = USL + "Feed/denounce";
	private static final String sumnewsURL = USL + "Message/getUnreadCount";

	private static final String registerURL = USL + "Passport/register";
	private static final String longinURL = USL + "Passport/doLogin";
	private static final String retrieveURL = USL
			+ "Passport/doFindPasswordByEmail";

	private static final String homepageURL = USL + "Index/index";
	/**
	 * homepageDownURL holds the Index/up path and homepageUpdateURL the Index/down path; the
	 * getters below return them by field name, not by path name.
	 */
	private static final String homepageDownURL = USL + "Index/up";
	private static final String homepageUpdateURL = USL + "Index/down";
	private static final String handleURL = USL + "Index/praise";

	private static final String newsURL = USL + "Profile/feed";
	/**
	 * Each getter returns its constant whatever context is passed, null included.
	 */
	public static String getreportURL(Context c) {
		return reportURL;
	}

	public static String getdeletesystemURL(Context c) {
		return deletesystemURL;
	}

	public static String getsumnewsURL(Context c) {
		return sumnewsURL;
	}

	public static String getbriefURL(Context c) {
		return briefURL;
	}

	public static String getfeedbackURL(Context c) {
		return feedbackURL;
	}

	public static String getissuediscussURL(Context c) {
		return issuediscussURL;
	}

	public static String getdiscussURL(Context c) {
		return discussURL;
	}

	public static String getsystemURL(Context c) {
		return systemURL;
	}

	public static String getcollectURL(Context c) {
		return collectURL;
	}

	public static String getdeletenewsURL(Context c) {
		return deletenewsURL;
	}

	public static String getdeleteCollectURL(Context c) {
		return deleteCollectURL;
	}

	public static String getpublishURL(Context c) {
		return publishURL;
	}

	public static String getcontributeURL(Context c) {
		return contributeURL;
	}

	public static String getappearURL(Context c) {
		return appearURL;
	}
	
	public static String getcommentURL(Context c) {
		return commentURL;
	}

	/**
	 * Takes no context, unlike most of the getters.
	 */
	public static String getregisterURL() {
		return registerURL;
	}

	/**
	 * Returns the Passport/doLogin URL held in longinURL.
	 */
	public static String getloginURL(Context c) {
		return longinURL;
	}

	public static String getRetrieveURL(Context c) {
		return retrieveURL;
	}

	/**
	 * Returns the Index/up URL.
	 */
	public static String gethomepageURL() {
		return homepageDownURL;
	}

	/**
	 * Returns the Index/down URL.
	 */
	public static String gethomepageUpDateURL() {
		return homepageUpdateURL;
	}

	/**
	 * Returns the Index/praise URL.
	 */
	public static String gethandleURL(Context c) {
		return handleURL;
	}

	public static String getnewsURL(Context c) {
		return newsURL;
	}
}
