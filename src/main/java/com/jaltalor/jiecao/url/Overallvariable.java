/*
 * Mutable bag of request values: each setter replaces a field and each getter returns it as
 * stored. Nothing is copied or checked, so the list passed to setArray is shared with the caller
 * and later changes show through getArray. The File is only a reference.
 */
package com.jaltalor.jiecao.url;

import java.io.File;
import java.util.List;

/**
 * Request values handed to Personinfo and dataAnalyze; unset values stay null.
 */
public class Overallvariable {
	private String user;
	private String username;
	private String prd;
	private String qprd;
	private String userid;
	private String type;
	/**
	 * startid, minid and maxid are kept as strings, so any number formatting is left to whoever
	 * sets them.
	 */
	private String startid;
	private String minid;
	private String maxid;
	private String whowid;
	private String decide;
	private List<String> array;
	private String content;
	/**
	 * Kept as given, with no format check.
	 */
	private String contactNum;
	/**
	 * Only a path reference; the file is not opened or checked for existence here.
	 */
	private File file;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPrd() {
		return prd;
	}

	public void setPrd(String prd) {
		this.prd = prd;
	}

	public String getQprd() {
		return qprd;
	}

	public void setQprd(String qprd) {
		this.qprd = qprd;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStartid() {
		return startid;
	}

	public void setStartid(String startid) {
		this.startid = startid;
	}

	public String getMinid() {
		return minid;
	}

	public void setMinid(String minid) {
		this.minid = minid;
	}

	public String getMaxid() {
		return maxid;
	}

	public void setMaxid(String maxid) {
		this.maxid = maxid;
	}

	public String getWhowid() {
		return whowid;
	}

	public void setWhowid(String whowid) {
		this.whowid = whowid;
	}

	public String getDecide() {
		return decide;
	}

	public void setDecide(String decide) {
		this.decide = decide;
	}

	public List<String> getArray() {
		return array;
	}

	public void setArray(List<String> array) {
		this.array = array;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContactNum() {
		return contactNum;
	}

	public void setContactNum(String contactNum) {
		this.contactNum = contactNum;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}
}
