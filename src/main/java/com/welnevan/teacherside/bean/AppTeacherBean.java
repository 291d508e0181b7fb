/*
 * Serializable holder for an app record: a tid plus the name, version and download URL of a zip,
 * all strings read and written through plain getters and setters.
 */
package com.welnevan.teacherside.bean;

import java.io.Serializable;

public class AppTeacherBean implements Serializable{

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after recompiling, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private String tid;
	private String zip_name;
	private String zip_version;
	private String zip_url;

	
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getZip_name() {
		return zip_name;
	}
	public void setZip_name(String zip_name) {
		this.zip_name = zip_name;
	}
	public String getZip_version() {
		return zip_version;
	}
	public void setZip_version(String zip_version) {
		this.zip_version = zip_version;
	}

	public String getZip_url() {
		return zip_url;
	}

	public void setZip_url(String zip_url) {
		this.zip_url = zip_url;
	}
}
