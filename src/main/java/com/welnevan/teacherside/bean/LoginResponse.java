/*
 * Login reply: the common PublicResponse fields plus a data list of LoginBean records, which stays
 * null until setData assigns it.
 */
package com.welnevan.teacherside.bean;

import java.util.ArrayList;

public class LoginResponse extends PublicResponse{
	
	private ArrayList<LoginBean> data;
	
	public ArrayList<LoginBean> getData() {
		return data;
	}
	public void setData(ArrayList<LoginBean> data) {
		this.data = data;
	}
	
	

}
