/*
 * Container-info reply: the common PublicResponse fields plus a data list of
 * QueryContainerInfoBean records, which stays null until setData assigns it.
 */
package com.welnevan.teacherside.bean;

import java.util.ArrayList;

public class QueryContainerInfoResponse extends PublicResponse{
	private ArrayList<QueryContainerInfoBean> data;

	public ArrayList<QueryContainerInfoBean> getData() {
		return data;
	}

	public void setData(ArrayList<QueryContainerInfoBean> data) {
		this.data = data;
	}

}
