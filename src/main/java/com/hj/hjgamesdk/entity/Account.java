package com.hj.hjgamesdk.entity;

/**
 * A saved login: user name and password, with the game it last logged into and that game's icon file.
 */
public class Account {

	private String userName;
	private String password;
	private String type = "";
	private String gameName;
	private String iconPath;

	public Account(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getType() {
		return type;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
}
