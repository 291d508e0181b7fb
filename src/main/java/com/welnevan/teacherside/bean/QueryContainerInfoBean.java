/*
 * Version record of the container app or of one applet, filled from the server's JSON; in the
 * tests, a server version newer than the installed one leads to an update dialog or an applet
 * download at start-up.
 */
package com.welnevan.teacherside.bean;

import java.io.Serializable;

/**
 * 容器或小应用的版本信息
 */
public class QueryContainerInfoBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private String name;
	private String version;
	private String url;
	private String package_name;
	private String detaile;
	/**
	 * In the tests, "1" gives an update dialog with only the update button that can't be
	 * cancelled, while "0" adds a later button.
	 */
	private String isforce;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getPackage_name() {
		return package_name;
	}
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}
	public String getDetaile() {
		return detaile;
	}
	public void setDetaile(String detaile) {
		this.detaile = detaile;
	}
	public String getIsforce() {
		return isforce;
	}
	public void setIsforce(String isforce) {
		this.isforce = isforce;
	}
}
