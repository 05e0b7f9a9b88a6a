/*
 * Plain data holder for one actor, with an id, an area id, a name, an avatar string and an integer
 * type, each behind a getter and setter with no logic or checks of its own.
 */
package com.calveno.gztvvideo.model;

public class Actor {
	private int actor_id;
	private int area_id;
	private String actor_name;
	private String avatar;
	private int type;

	public int getActor_id() {
		return actor_id;
	}

	public void setActor_id(int actor_id) {
		this.actor_id = actor_id;
	}

	public int getArea_id() {
		return area_id;
	}

	public void setArea_id(int area_id) {
		this.area_id = area_id;
	}

	public String getActor_name() {
		return actor_name;
	}

	public void setActor_name(String actor_name) {
		this.actor_name = actor_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
