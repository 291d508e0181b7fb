/*
 * Serializable holder for one teacher's login record: tid, name, login password, telephone, token
 * and image, each a string with plain accessors. LoginResponse carries a list of these. Values are
 * kept exactly as set, with no validation or formatting.
 */
package com.welnevan.teacherside.bean;

import java.io.Serializable;

public class LoginBean implements Serializable{
	
	
	/**
	 * A fixed version id keeps serialized instances readable across builds whose fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private String tid;
	private String teacher_name;
	private String login_pwd;
	private String telephone;
	private String teacher_token;
	private String teacher_image;
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	
	public String getTeacher_name() {
		return teacher_name;
	}
	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}
	public String getLogin_pwd() {
		return login_pwd;
	}
	public void setLogin_pwd(String login_pwd) {
		this.login_pwd = login_pwd;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getTeacher_token() {
		return teacher_token;
	}
	public void setTeacher_token(String teacher_token) {
		this.teacher_token = teacher_token;
	}
	public void setTeacher_image(String teacher_image) {
		this.teacher_image = teacher_image;
	}
	public String getTeacher_image() {
		return teacher_image;
	}
}
