/*
 * Holds registration input (account, password and nickname) plus the activity class to open
 * afterwards. Each value is set once by the constructor and exposed only through a getter.
 */
package com.jaltalor.jiecao.publicdata;

public class UserRegisterData {

	private String account;
	private String psWord;
	private String nickName;
	private Class<?> toActivity;
	
	public UserRegisterData(String account,String psw, String nickName, Class<?> toActivity){
		this.account=account;
		this.psWord=psw;
		this.nickName=nickName;
		this.toActivity=toActivity;
	}
	//返回注册信息
	//帐号
	public String getAccount() {
		return account;
	}
	//密码
	public String getPsWord() {
		return psWord;
	}
	//昵称
	public String getNickName() {
		return nickName;
	}
	//跳转页面
	public Class<?> getToActivity() {
		return toActivity;
	}
	

	
}
