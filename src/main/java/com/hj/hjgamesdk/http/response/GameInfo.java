/*
 * One game of a list reply: name, type and alias text plus a nested config object, whose
 * downLoadUrl JHttpClient maps into Config.
 */
package com.hj.hjgamesdk.http.response;

public class GameInfo {

	private String name;
	private String type;
	private String alias;
	private Config config;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getAlias() {
		return alias;
	}

	public Config getConfig() {
		return config;
	}

	public static class Config {

		private String downLoadUrl;

		public String getDownLoadUrl() {
			return downLoadUrl;
		}
	}
}
