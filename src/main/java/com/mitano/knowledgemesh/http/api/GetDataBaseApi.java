/*
 * Names a fixed list path with no request fields; GetDataBaseBean holds the reply as dbList, a
 * list of DbListBean entries each with an int id, a dbName and two time strings.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class GetDataBaseApi implements IRequestApi {

	public GetDataBaseApi() {

	}

	@Override
	public String getApi() {
		return "zw-public/include/includeList";
	}

	public static final class GetDataBaseBean {

		/**
		 * Null until set, so iterating it before then throws NullPointerException.
		 */
		private List<DbListBean> dbList;

		public List<DbListBean> getDbList() {
			return dbList;
		}

		public void setDbList(List<DbListBean> dbList) {
			this.dbList = dbList;
		}

		public static class DbListBean {
			private String createTime;
			private String dbName;
			/**
			 * A primitive int, so an unset id reads 0.
			 */
			private int id;
			private String updTime;

			public String getCreateTime() {
				return createTime;
			}

			public String getDbName() {
				return dbName;
			}

			public int getId() {
				return id;
			}

			public String getUpdTime() {
				return updTime;
			}

			public void setCreateTime(String createTime) {
				this.createTime = createTime;
			}

			public void setDbName(String dbName) {
				this.dbName = dbName;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setUpdTime(String updTime) {
				this.updTime = updTime;
			}
		}
	}
}
