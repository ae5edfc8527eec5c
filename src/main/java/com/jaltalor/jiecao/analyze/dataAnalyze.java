/*
 * Turns server calls into model objects for the app. Each static method gathers request fields
 * from an Overallvariable, mostly through Personinfo or a map for the file upload. It posts them
 * with HttpUrl.httpPost or HttpUtils.fileUpload to an address from PersonUtils or the caller, then
 * reads the JSON reply into a Judge, Person, Fruitinfo, brief or Systemnews, or into a list of
 * Homepage, Publish, Commenton, Getdiscuss or Systemnews. The methods share only the key constants
 * below, keep no state between calls and need no call order.
 */
package com.jaltalor.jiecao.analyze;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.jaltalor.jiecao.person.Commenton;
import com.jaltalor.jiecao.person.Fruitinfo;
import com.jaltalor.jiecao.person.Getdiscuss;
import com.jaltalor.jiecao.person.Homepage;
import com.jaltalor.jiecao.person.Judge;
import com.jaltalor.jiecao.person.Person;
import com.jaltalor.jiecao.person.Publish;
import com.jaltalor.jiecao.person.Systemnews;
import com.jaltalor.jiecao.person.brief;
import com.jaltalor.jiecao.url.HttpUrl;
import com.jaltalor.jiecao.url.MoralTools;
import com.jaltalor.jiecao.url.Overallvariable;
import com.jaltalor.jiecao.url.PersonUtils;
import com.jaltalor.jiecao.url.Personinfo;
import com.jaltalor.jiecao.utils.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses the Android lint warning for the SimpleDateFormat in getSystem, which is built
 * without a Locale and so uses the device default. Each method posts form fields built by
 * Personinfo, parses the JSON reply and returns a model object or list. On an empty reply or a
 * parse error it returns that object or list unchanged or partly filled, and never null, except
 * getHomepage, which gives null for an empty reply (a failed request).
 */
@SuppressLint("SimpleDateFormat")
public class dataAnalyze {

	/**
	 * JSON key names read by the parsers below. Replies differ by endpoint: the feed lists read
	 * uname, digg_count and unlike_count, while getNews reads username, praise and npraise, so
	 * check which keys an endpoint sends before reusing a parser.
	 */
	private static final String SEX = "sex";

	private static final String INTRO = "intro";

	private static final String LOCATION = "location";

	private static final String USER_INFO = "user_info";

	private static final String FEED_CONTENT = "feed_content";

	private static final String UNLIKE_COUNT = "unlike_count";

	private static final String DIGG_COUNT = "digg_count";

	private static final String COMMENT_COUNT = "comment_count";

	private static final String ATTACHINFO = "attachInfo";

	private static final String AVATAR_MIDDLE = "avatar_middle";

	private static final String AVATAR_SMALL = "avatar_small";

	private static final String UID = "uid";

	private static final String FEED_ID = "feed_id";

	private static final String USER = "user";

	private static final String UNAME = "uname";

	private static final String STATUS = "status";

	private static final String INFO = "info";

	private static final String PRAISE = "praise";

	private static final String REVIEWCOUNT = "reviewcount";

	private static final String STATUN = "statun";

	private static final String NPRAISE = "npraise";

	private static final String CONTENT = "content";

	private static final String SOURCEINFO = "sourceInfo";

	private static final String COMMENT_ID = "comment_id";

	private static final String SUM = "sum";

	private static final String HAS_ATTACH = "has_attach";

	private static final String ATTACH_URL = "attach_url";

	private static final String ATTACH = "attach";

	private static final String PHOTO = "photo";

	private static final String SOURCE_USER_INFO = "source_user_info";

	private static final String APP_UID = "app_uid";

	private static final String SOURCE_CONTENT = "source_content";

	private static final String ID = "id";

	private static final String TITLE = "title";

	private static final String CTIME = "ctime";

	private static final String STOREY = "storey";

	private static final String USERICON = "usericon";

	private static final String USERNAME = "username";

	private static final String USERID = "userid";

	/**
	 * 注册
	 * 
	 * @param context
	 * @param oav
	 * @return
	 * @throws Exception
	 */
	public static Judge getRegister(Context context, Overallvariable oav) throws Exception {
		// Only parsing sits inside the try; anything thrown while building fields, posting or
		// trimming leaves through the throws clause.
		Judge judge = new Judge();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.addAll(Personinfo.register(oav, context));
		// Trimming makes a whitespace-only reply count as empty, so the Judge comes back with its
		// defaults instead of failing to parse.
		String resoult = HttpUrl.httpPost(PersonUtils.getregisterURL(), entitys).trim();
		try {
			if (!TextUtils.isEmpty(resoult)) {
				JSONObject jsonObject = new JSONObject(resoult);
				// Status and info are read before the nested user object, so a reply without user
				// (or without uid, sex or uname) still yields them; parsing then stops and the
				// rest keep their defaults.
				judge.setStatus(jsonObject.getInt(STATUS));
				judge.setInfo(jsonObject.getString(INFO));
				JSONObject jOb = jsonObject.getJSONObject(USER);
				judge.setUsreid(jOb.getInt(UID));
				judge.setSex(jOb.getInt(SEX));
				judge.setUserName(jOb.getString(UNAME));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return judge;
	}

	/**
	 * 登录
	 * 
	 * @param context
	 * @param oav
	 * @return
	 * @throws Exception
	 */
	public static Person getLogin(Context context, Overallvariable oav) throws Exception {
		Person person = new Person();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.addAll(Personinfo.login(oav, context));
		String resoult = HttpUrl.httpPost(PersonUtils.getloginURL(context), entitys).trim();
		try {
			if (!TextUtils.isEmpty(resoult)) {
				// Unlike the register reply, uid, uname and avatar_middle sit at the top level
				// here. Info is read last, so a reply that has status and info but no uid returns
				// status without info.
				JSONObject jsonObject = new JSONObject(resoult);
				person.setStatus(jsonObject.getInt(STATUS));
				person.setUserid(jsonObject.getInt(UID));
				person.setUername(jsonObject.getString(UNAME));
				person.setUsericon(jsonObject.getString(AVATAR_MIDDLE));
				person.setInfo(jsonObject.getString(INFO));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return person;
	}

	/**
	 * 找回密码
	 * 
	 * @param context
	 * @param oav
	 * @return
	 */

	public static Fruitinfo getRetrieve(Context context, Overallvariable oav) {

		Fruitinfo prd = new Fruitinfo();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.addAll(Personinfo.retrieve(oav, context));
		// Only JSONException is caught, and the method declares no checked exceptions, so errors
		// from the request or trim reach the caller unchecked.
		String resoult = HttpUrl.httpPost(PersonUtils.getRetrieveURL(context), entitys).trim();
		try {
			if (!TextUtils.isEmpty(resoult)) {
				JSONObject jsonObject = new JSONObject(resoult);

				prd.setStatus(jsonObject.getInt(STATUS));
				prd.setInfo(jsonObject.getString(INFO));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return prd;
	}

	/**
	 * 我的结草/我的发布/最新
	 * 
	 * @param context
	 * @param oav
	 * @return
	 */
	public static List<Homepage> getHomepage(Context context, Overallvariable oav, String url) {
		List<Homepage> list = new ArrayList<Homepage>();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.addAll(Personinfo.homepage(oav, context));
		// Prints the outgoing field list to standard output before posting.
		System.out.println(entitys);
		// The address comes from the caller, so every address passed here must reply with the same
		// data, maxid and minid layout.
		String resoult = HttpUrl.httpPost(url, entitys).trim();
		try {
			if (!TextUtils.isEmpty(resoult)) {
				JSONObject jsonObject = new JSONObject(resoult);
				JSONArray jsonArray = jsonObject.getJSONArray("data");

				// maxid and minid belong to the whole reply and are copied onto every item; with
				// an empty data array no item carries them and an empty list, not null, is
				// returned.
				String maxid = jsonObject.getString("maxid");
				String minid = jsonObject.getString("minid");

				for (int i = 0; i < jsonArray.length(); i++) {

					Homepage homepage = new Homepage();
					homepage.setMaxid(maxid);
					homepage.setMinid(minid);

					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					homepage.setContent(jsonObject2.getString(FEED_CONTENT));
					homepage.setNpraise(jsonObject2.getInt(UNLIKE_COUNT));
					homepage.setPraise(jsonObject2.getInt(DIGG_COUNT));
					homepage.setReviewcount(jsonObject2.getInt(COMMENT_COUNT));
					// userid comes from the entry's uid and the feed id is stored as whowid, while
					// name and avatar come from the nested user_info object.
					homepage.setUserid(jsonObject2.getInt(UID));
					homepage.setWhowid(jsonObject2.getInt(FEED_ID));

					JSONObject json = jsonObject2.getJSONObject(USER_INFO);
					homepage.setUsericon(json.getString(AVATAR_MIDDLE));
					homepage.setUsername(json.getString(UNAME));

					// Only the first attachment's attach_url becomes the photo; with no
					// attachments the photo keeps its default.
					JSONArray json1 = jsonObject2.getJSONArray(ATTACHINFO);
					if (json1.length() > 0) {
						JSONObject json2 = json1.getJSONObject(0);
						homepage.setPhoto(json2.getString(ATTACH_URL));
					}
					list.add(homepage);

				}
				return list;
			}

		} catch (JSONException e) {
			// Reached after a JSON error part way through: the list keeps the items already
			// parsed, e.g. two when the third entry lacks feed_content, and the return below hands
			// back that partial list because the reply was not empty.
			e.printStackTrace();
		}
		// An empty reply means the request failed; its callers show that for null.
		return TextUtils.isEmpty(resoult) ? null : list;

	}

	// 接收方法
	public static Fruitinfo getHander(Context context, Overallvariable oav) {
		Fruitinfo fruitinfo = new Fruitinfo();
		String resoult = null;
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		// Unlike the other methods, the fields come from a Personinfo instance built with the
		// context rather than a static builder.
		entitys.addAll(new Personinfo(context).handle(oav, context));

		String handleUrl = PersonUtils.gethandleURL(context);
		resoult = HttpUrl.httpPost(handleUrl, entitys).trim();

		try {
			if (!TextUtils.isEmpty(resoult)) {
				JSONObject jsonObject = new JSONObject(resoult);
				fruitinfo.setStatus(jsonObject.getInt(STATUS));
				fruitinfo.setInfo(jsonObject.getString(INFO));
			}
		} catch (JSONException e) {
			// The error goes to standard error as well as the stack trace; the Fruitinfo keeps
			// whatever was set before the failure.
			System.err.println(" 异常：" + e);
			e.printStackTrace();
		}
		return fruitinfo;
	}

	// 查看发布内容
	public static Person getNews(Context context, Overallvariable oav) {
		Person person = new Person();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.addAll(Personinfo.news(oav, context));
		String resoult = HttpUrl.httpPost(PersonUtils.getnewsURL(context), entitys).trim();
		try {
			if (!TextUtils.isEmpty(resoult)) {
				JSONObject jsonObject = new JSONObject(resoult);
				// Detail fields are read only when statun is non-zero. For a statun of 0 the
				// Person carries just statun and info.
				if (jsonObject.getInt(STATUN) != 0) {

					person.setUserid(jsonObject.getInt(USERID));
					person.setUername(jsonObject.getString(USERNAME));
					person.setUsericon(jsonObject.getString(USERICON));
					person.setContent(jsonObject.getString(CONTENT));
					person.setPhoto(jsonObject.getString(PHOTO));
					person.setPraise(jsonObject.getInt(PRAISE));
					person.setNpraise(jsonObject.getInt(NPRAISE));
					person.setReviewcount(jsonObject.getInt(REVIEWCOUNT));
					person.setStatun(jsonObject.getInt(STATUN));

				}
				// Statun and info are set again for every parsed reply, but if a detail key is
				// missing above, the exception skips these lines and neither is set.
				person.setStatun(jsonObject.getInt(STATUN));
				person.setInfo(jsonObject.getString(INFO));

			}
		} catch (Exception e) {

		}
		// Any exception is swallowed without a trace, so the caller only sees which fields are
		// filled.
		return person;
	}

	/**
	 * 我看评论
	 * 
	 * @param context
	 * @param oav
	 * @return
	 */
	public static List<Commenton> getComment(Context context, Overallvariable oav) {
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		List<Commenton> list = new ArrayList<Commenton>();
		entitys.addAll(Personinfo.comment(oav, context));
		String resoult = HttpUrl.httpPost(PersonUtils.getcommentURL(context), entitys).trim();
		try {
			if (!TextUtils.isEmpty(resoult)) {
				JSONObject jsonObject = new JSONObject(resoult);
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					Commenton commenton = new Commenton();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					commenton.setCommentId(jsonObject2.getInt(COMMENT_ID));
					commenton.setUserid(jsonObject2.getInt(UID));
					// sourceInfo is fetched before content, so an entry without sourceInfo ends
					// the loop even though content sits in the entry itself.
					JSONObject jsonObject3 = jsonObject2.getJSONObject(SOURCEINFO);
					commenton.setContent(jsonObject2.getString(CONTENT));
					// sum is the comment_count of the source item in sourceInfo, not a count on
					// the comment entry.
					commenton.setSum(jsonObject3.getInt(COMMENT_COUNT));

					JSONObject json = jsonObject2.getJSONObject(USER_INFO);
					commenton.setUsericon(json.getString(AVATAR_MIDDLE));
					commenton.setUsername(json.getString(UNAME));
					list.add(commenton);
				}
				return list;
			}

		} catch (Exception e) {

		}
		// Any exception, not only JSON ones, is swallowed here, so a malformed entry ends the list
		// at the entries before it.
		return list;

	}

	/**
	 * Posts the fields from Personinfo.appear and returns the server's status and info; getReport
	 * sends fields from the same builder to its own address.
	 */
	public static Fruitinfo getAppear(Context context, Overallvariable oav) {
		Fruitinfo fruitinfo = new Fruitinfo();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.addAll(Personinfo.appear(oav, context));
		String resoult = HttpUrl.httpPost(PersonUtils.getappearURL(context), entitys).trim();

		try {
			if (!TextUtils.isEmpty(resoult)) {
				JSONObject jsonObject = new JSONObject(resoult);
				fruitinfo.setStatus(jsonObject.getInt(STATUS));
				fruitinfo.setInfo(jsonObject.getString(INFO));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fruitinfo;

	}

	/**
	 * 反馈
	 * 
	 * @param context
	 * @param oav
	 * @return
	 */
	public static Fruitinfo getFeedbackinfo(Context context, Overallvariable oav) {
		Fruitinfo fruitinfo = new Fruitinfo();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.addAll(Personinfo.feedback(oav, context));
		String resoult = HttpUrl.httpPost(PersonUtils.getfeedbackURL(context), entitys).trim();
		try {
			if (!TextUtils.isEmpty(resoult)) {
				JSONObject jsonObject = new JSONObject(resoult);
				fruitinfo.setStatus(jsonObject.getInt(STATUS));
				fruitinfo.setInfo(jsonObject.getString(INFO));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fruitinfo;
	}

	/**
	 * 投诉
	 * 
	 * @param context
	 * @param oav
	 * @return
	 */
	public static Fruitinfo getReport(Context context, Overallvariable oav) {
		Fruitinfo fruitinfo = new Fruitinfo();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		// Fields come from Personinfo.appear, the builder getAppear also uses; only the target
		// address differs.
		entitys.addAll(Personinfo.appear(oav, context));
		String resoult = HttpUrl.httpPost(PersonUtils.getreportURL(context), entitys).trim();
		try {
			if (!TextUtils.isEmpty(resoult)) {
				JSONObject jsonObject = new JSONObject(resoult);
				fruitinfo.setStatus(jsonObject.getInt(STATUS));
				fruitinfo.setInfo(jsonObject.getString(INFO));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fruitinfo;
	}

	/**
	 * 投稿
	 * 
	 * @param context
	 * @param oav
	 * @return
	 */
	public static Fruitinfo getContribute(Context context, Overallvariable oav) {
		Fruitinfo fruitinfo = new Fruitinfo();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.addAll(Personinfo.contribute(oav, context));
		String resoult = HttpUrl.httpPost(PersonUtils.getcontributeURL(context), entitys).trim();
		try {

			// There is no emptiness check here; an empty reply makes the JSONObject constructor
			// throw JSONException, which is caught, so the Fruitinfo comes back with its defaults
			// as in the checked methods.
			JSONObject jsonObject = new JSONObject(resoult);
			fruitinfo.setStatus(jsonObject.getInt(STATUS));
			fruitinfo.setInfo(jsonObject.getString(INFO));
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return fruitinfo;
	}

	/**
	 * 新投稿
	 * 
	 * @param context
	 * @param oav
	 * @return
	 */
	public static Fruitinfo getNewContribute(Context context, Overallvariable oav) {
		Fruitinfo fruitinfo = new Fruitinfo();
		// Fields go into a map for HttpUtils.fileUpload together with the file from oav, instead
		// of the NameValuePair list; the reply is neither trimmed nor checked for emptiness before
		// parsing.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("imei", MoralTools.getImei(context));
		map.put("userid", oav.getUserid());
		map.put("content", oav.getContent());

		String result = HttpUtils.fileUpload(map, oav.getFile(), PersonUtils.getcontributeURL(context));

		try {
			JSONObject jsonObject = new JSONObject(result);
			fruitinfo.setStatus(jsonObject.getInt(STATUS));
			fruitinfo.setInfo(jsonObject.getString(INFO));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return fruitinfo;
	}

	/**
	 * 我的发布
	 * 
	 * @param context
	 * @param oav
	 * @return
	 */
	public static List<Publish> getPublish(Context context, Overallvariable oav) {
		List<Publish> list = new ArrayList<Publish>();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.addAll(Personinfo.publish(oav, context));
		String resoult = HttpUrl.httpPost(PersonUtils.getpublishURL(context), entitys).trim();
		try {
			if (!TextUtils.isEmpty(resoult)) {
				JSONObject jsonObject = new JSONObject(resoult);
				// Publish entries read the poster from user_info and the photo from the first
				// attachInfo entry, the same layout getHomepage reads.
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					Publish publish = new Publish();

					JSONObject jsonObject2 = jsonArray.getJSONObject(i);

					JSONObject jsonObject3 = jsonObject2.getJSONObject(USER_INFO);
					publish.setUsername(jsonObject3.getString(UNAME));
					publish.setUsericon(jsonObject3.getString(AVATAR_MIDDLE));
					publish.setWhowid(jsonObject2.getInt(FEED_ID));
					publish.setContent(jsonObject2.getString(FEED_CONTENT));
					JSONArray json1 = jsonObject2.getJSONArray(ATTACHINFO);
					if (json1.length() > 0) {
						JSONObject json2 = json1.getJSONObject(0);
						publish.setPhoto(json2.getString(ATTACH_URL));
					}

					// Only parsing failures are caught; the list returned below holds the entries
					// parsed before any failure.
					publish.setPraise(jsonObject2.getInt(DIGG_COUNT));
					publish.setNpraise(jsonObject2.getInt(UNLIKE_COUNT));
					publish.setReviewconunt(jsonObject2.getInt(COMMENT_COUNT));
					list.add(publish);

				}
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 删除我的对应发布--最新和我的发布删除按钮
	 * 
	 * @param context
	 * @param oav
	 * @return
	 */
	public static Fruitinfo getDeletenews(Context context, Overallvariable oav) {
		Fruitinfo fruitinfo = new Fruitinfo();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.addAll(Personinfo.deletenews(oav, context));
		String resoult = HttpUrl.httpPost(PersonUtils.getdeletenewsURL(context), entitys).trim();
		try {
			if (!TextUtils.isEmpty(resoult)) {
				JSONObject jsonObject = new JSONObject(resoult);
				fruitinfo.setStatus(jsonObject.getInt(STATUS));
				fruitinfo.setInfo(jsonObject.getString(INFO));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fruitinfo;
	}

	/**
	 * 删除对应收藏
	 * 
	 * @param context
	 * @param oav
	 * @return
	 */
	public static Fruitinfo getDeleteCollect(Context context, Overallvariable oav) {
		Fruitinfo fruitinfo = new Fruitinfo();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.addAll(Personinfo.deleteCollect(oav, context));
		String resoult = HttpUrl.httpPost(PersonUtils.getdeleteCollectURL(context), entitys).trim();
		try {
			if (!TextUtils.isEmpty(resoult)) {
				JSONObject jsonObject = new JSONObject(resoult);
				fruitinfo.setStatus(jsonObject.getInt(STATUS));
				fruitinfo.setInfo(jsonObject.getString(INFO));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fruitinfo;
	}

	/**
	 * 我的收藏
	 * 
	 * @param context
	 * @param oav
	 * @return
	 */
	public static List<Publish> getCollect(Context context, Overallvariable oav) {
		List<Publish> lsit = new ArrayList<Publish>();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.addAll(Personinfo.collect(oav, context));
		String resoult = HttpUrl.httpPost(PersonUtils.getcollectURL(context), entitys).trim();
		try {
			if (!TextUtils.isEmpty(resoult)) {
				JSONObject jsonObject = new JSONObject(resoult);
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					Publish publish = new Publish();

					JSONObject jsonObject2 = jsonArray.getJSONObject(i);

					// Collected entries carry the poster under source_user_info, not user_info,
					// and their attachments under attach gated by has_attach.
					JSONObject jsonObject3 = jsonObject2.getJSONObject(SOURCE_USER_INFO);
					publish.setUsername(jsonObject3.getString(UNAME));
					publish.setUsericon(jsonObject3.getString(AVATAR_MIDDLE));
					publish.setWhowid(jsonObject2.getInt(FEED_ID));
					publish.setContent(jsonObject2.getString(FEED_CONTENT));
					// The photo lookup has its own try, so a missing has_attach or attach, or a
					// bad first attachment, only leaves the photo unset instead of ending the
					// list.
					try {

						int has_attach = jsonObject2.getInt(HAS_ATTACH);
						if (has_attach > 0) {
							JSONArray json1 = jsonObject2.getJSONArray(ATTACH);
							if (json1.length() > 0) {
								JSONObject json2 = json1.getJSONObject(0);
								publish.setPhoto(json2.getString(ATTACH_URL));
							}
						}
					} catch (Exception e) {
					}
					// Counts are read after the photo, outside the inner try, so a missing count
					// still ends the list at the entries before it.
					publish.setPraise(jsonObject2.getInt(DIGG_COUNT));
					publish.setNpraise(jsonObject2.getInt(UNLIKE_COUNT));
					publish.setReviewconunt(jsonObject2.getInt(COMMENT_COUNT));
					lsit.add(publish);

				}
				return lsit;
			}
		} catch (Exception e) {
		}
		// Any outer failure is swallowed silently and the entries parsed so far are returned.
		return lsit;
	}

	/*
	 * 获取系统消息sum
	 */
	public static Systemnews getSumnews(Context context, Overallvariable oav) {
		Systemnews systemnews = new Systemnews();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.addAll(Personinfo.sumnews(oav, context));
		String resoult = HttpUrl.httpPost(PersonUtils.getsumnewsURL(context), entitys).trim();
		try {
			if (!TextUtils.isEmpty(resoult)) {
				JSONObject jsonObject = new JSONObject(resoult);
				// Only sum is read; on an empty reply or any exception the Systemnews keeps its
				// default sum.
				systemnews.setSum(jsonObject.getInt(SUM));

			}
		} catch (Exception e) {

		}
		return systemnews;
	}

	/**
	 * 系统消息
	 * 
	 * @param context
	 * @param oav
	 * @return
	 */
	public static List<Systemnews> getSystem(Context context, Overallvariable oav) {
		List<Systemnews> list = new ArrayList<Systemnews>();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.addAll(Personinfo.system(oav, context));

		String resoult = HttpUrl.httpPost(PersonUtils.getsystemURL(context), entitys).trim();
		try {
			if (!TextUtils.isEmpty(resoult)) {
				JSONObject jsonObject = new JSONObject(resoult);
				// System messages arrive under key, not data as in the other list replies.
				JSONArray jsonArray = jsonObject.getJSONArray("key");
				for (int i = 0; i < jsonArray.length(); i++) {

					Systemnews systemnews = new Systemnews();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);

					// ctime is in seconds and Date takes milliseconds, so it is multiplied by
					// 1000, e.g. 1500 becomes 1500000 ms; the product is computed as a long.
					long time = jsonObject2.getLong(CTIME);
					Date date = new Date(time * 1000);
					String dateFor;
					// A new formatter is built per entry and uses the device default locale and
					// time zone, so the same ctime can show different times on different devices.
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					dateFor = dateFormat.format(date);
					systemnews.setTime(dateFor);
					systemnews.setWhowid(jsonObject2.getInt(ID));

					systemnews.setNews(jsonObject2.getString(TITLE));
					list.add(systemnews);

				}
				return list;
			}

		} catch (Exception e) {
			// The exception is printed to standard output and the list keeps the entries parsed
			// before it.
			System.out.println("异常" + e);
		}
		return list;

	}

	// 删除系统
	public static Fruitinfo getDeletesystem(Context context, Overallvariable oav) {
		Fruitinfo fruitinfo = new Fruitinfo();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		// Fields come from Personinfo.deletenews, the builder getDeletenews also uses; only the
		// address differs.
		entitys.addAll(Personinfo.deletenews(oav, context));
		String resoult = HttpUrl.httpPost(PersonUtils.getdeletesystemURL(context), entitys).trim();
		try {
			if (!TextUtils.isEmpty(resoult)) {
				JSONObject jsonObject = new JSONObject(resoult);
				fruitinfo.setStatus(jsonObject.getInt(STATUS));
				fruitinfo.setInfo(jsonObject.getString(INFO));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fruitinfo;
	}

	/**
	 * 获取我参与的讨论
	 * 
	 * @param context
	 * @param oav
	 * @return
	 */
	public static List<Getdiscuss> getDiscuss(Context context, Overallvariable oav) {
		List<Getdiscuss> list = new ArrayList<Getdiscuss>();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.addAll(Personinfo.discuss(oav, context));
		String resoult = HttpUrl.httpPost(PersonUtils.getdiscussURL(context), entitys).trim();
		try {
			if (!TextUtils.isEmpty(resoult)) {
				JSONObject jsonObject = new JSONObject(resoult);
				JSONArray jsonArray = jsonObject.getJSONArray("data");

				for (int i = 0; i < jsonArray.length(); i++) {
					Getdiscuss getdiscuss = new Getdiscuss();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					// Both jsonObject3 and json2 hold the same sourceInfo object, which supplies
					// the attachment, source_content and feed_id.
					JSONObject jsonObject3 = jsonObject2.getJSONObject(SOURCEINFO);
					JSONObject json2 = jsonObject2.getJSONObject(SOURCEINFO);
					// has_attach is read without its own try, so an entry whose sourceInfo lacks
					// it ends the whole list, unlike getCollect.
					int has_attach = json2.getInt(HAS_ATTACH);
					if (has_attach > 0) {
						JSONArray json3 = json2.getJSONArray(ATTACH);

						if (json3.length() > 0) {
							JSONObject json4 = json3.getJSONObject(0);
							getdiscuss.setPhoto(json4.getString(ATTACH_URL));

						}
					}
					getdiscuss.setContent(jsonObject3.getString(SOURCE_CONTENT));

					getdiscuss.setDiscuss(jsonObject2.getString(CONTENT));

					// The user id comes from app_uid here, not uid as in the other lists.
					getdiscuss.setUserid(jsonObject2.getInt(APP_UID));

					JSONObject json = jsonObject2.getJSONObject(USER_INFO);

					getdiscuss.setUsername(json.getString(UNAME));

					// whowid is the feed_id of the discussed source item, while commentId comes
					// from the discussion entry itself.
					getdiscuss.setWhowid(json2.getInt(FEED_ID));
					getdiscuss.setCommentId(jsonObject2.getInt(COMMENT_ID));
					getdiscuss.setUsericon(json.getString(AVATAR_MIDDLE));
					list.add(getdiscuss);

				}
				return list;

			}

		} catch (Exception e) {
		}
		return list;

	}

	/*
	 * 获取被评论的对应内容
	 */
	public static List<Getdiscuss> getIssuediscuss(Context context, Overallvariable oav) {
		// Parses the same entry layout as getDiscuss, with fields from Personinfo.issuediscuss
		// posted to a different address.
		List<Getdiscuss> list = new ArrayList<Getdiscuss>();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.addAll(Personinfo.issuediscuss(oav, context));
		String resoult = HttpUrl.httpPost(PersonUtils.getissuediscussURL(context), entitys).trim();

		try {

			if (!TextUtils.isEmpty(resoult)) {
				JSONObject jsonObject = new JSONObject(resoult);

				JSONArray jsonArray = jsonObject.getJSONArray("data");

				for (int i = 0; i < jsonArray.length(); i++) {
					Getdiscuss getdiscuss = new Getdiscuss();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					JSONObject jsonObject3 = jsonObject2.getJSONObject(SOURCEINFO);
					JSONObject json2 = jsonObject2.getJSONObject(SOURCEINFO);
					// A positive has_attach with an empty attach array leaves the photo unset; a
					// missing has_attach ends the list.
					int has_attch = json2.getInt(HAS_ATTACH);
					if (has_attch > 0) {
						JSONArray json3 = json2.getJSONArray(ATTACH);
						if (json3.length() > 0) {
							JSONObject json4 = json3.getJSONObject(0);
							getdiscuss.setPhoto(json4.getString(ATTACH_URL));
						}
					}
					getdiscuss.setContent(jsonObject3.getString(SOURCE_CONTENT));

					getdiscuss.setDiscuss(jsonObject2.getString(CONTENT));

					getdiscuss.setUserid(jsonObject2.getInt(APP_UID));

					JSONObject json = jsonObject2.getJSONObject(USER_INFO);

					getdiscuss.setUsername(json.getString(UNAME));

					getdiscuss.setWhowid(json2.getInt(FEED_ID));
					getdiscuss.setCommentId(jsonObject2.getInt(COMMENT_ID));
					getdiscuss.setUsericon(json.getString(AVATAR_MIDDLE));
					list.add(getdiscuss);
				}
				return list;

			}

		} catch (Exception e) {
			e.toString();
		}
		// Failures are swallowed; the list holds the entries parsed before the failure.
		return list;

	}

	/*
	 * 反馈
	 */
	public static Fruitinfo getFeedback(Context context, Overallvariable oav) {

		// Posts the same fields to the same address as getFeedbackinfo but parses without an
		// emptiness check; an empty reply throws a caught JSONException and the defaults are
		// returned.
		Fruitinfo fruitinfo = new Fruitinfo();

		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.addAll(Personinfo.feedback(oav, context));
		String resoult = HttpUrl.httpPost(PersonUtils.getfeedbackURL(context), entitys).trim();
		try {

			JSONObject jsonObject = new JSONObject(resoult);
			fruitinfo.setStatus(jsonObject.getInt(STATUS));
			fruitinfo.setInfo(jsonObject.getString(INFO));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fruitinfo;

	}

	/**
	 * 查看个人信息
	 * 
	 * @param context
	 * @param oav
	 * @return
	 */
	public static brief getBrief(Context context, Overallvariable oav) {
		brief bri = new brief();
		ArrayList<NameValuePair> entitys = new ArrayList<NameValuePair>();
		entitys.addAll(Personinfo.brief(oav, context));
		String resoult = HttpUrl.httpPost(PersonUtils.getbriefURL(context), entitys).trim();

		try {
			// No emptiness check and every exception is swallowed. Sex is read first, so a reply
			// without it leaves all fields at their defaults; the intro key fills the autograph.
			JSONObject jsonObject = new JSONObject(resoult);
			bri.setSex(jsonObject.getInt(SEX));
			bri.setAutograph(jsonObject.getString(INTRO));
			bri.setLocation(jsonObject.getString(LOCATION));
			bri.setUsericon(jsonObject.getString(AVATAR_MIDDLE));
			bri.setUsername(jsonObject.getString(UNAME));
		} catch (Exception e) {

		}
		return bri;

	}

}
