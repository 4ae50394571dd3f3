/*
 * Bean holding a game id; it has no setter, so it is filled only by reflection.
 */
package com.hj.hjgamesdk.entity;

public class GameParams {

	private String gameId;

	public String getGameId() {
		return gameId;
	}
}
