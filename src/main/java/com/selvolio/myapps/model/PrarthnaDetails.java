/*
 * One prarthna entry whose private fields Gson fills by reflection and other code reads through
 * the getters. The setters allow building or changing entries by hand. isLiked is the only public
 * field and is not annotated, so it starts false unless the JSON has an isLiked key.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

public class PrarthnaDetails {

	@SerializedName("is_active")
	private String isActive;

	/**
	 * Kept as text, so any numeric use needs parsing first, and a missing key leaves null.
	 */
	@SerializedName("prarthna_like")
	private String prarthnaLike;

	@SerializedName("user_id")
	private String userId;

	@SerializedName("prarthna")
	private String prarthna;

	@SerializedName("mobile")
	private String mobile;

	@SerializedName("created_at")
	private String createdAt;

	/**
	 * Uses the same key as PrarthanaLikes, so ids from the my_likes list can be compared against
	 * this value.
	 */
	@SerializedName("prarthna_id")
	private String prarthnaId;

	@SerializedName("username")
	private String username;

	/**
	 * Not filled from any annotated key, so code that uses it must set it after decoding.
	 */
	public boolean isLiked;

	public void setIsActive(String isActive){
		this.isActive = isActive;
	}

	public String getIsActive(){
		return this.isActive;
	}

	public void setPrarthnaLike(String prarthnaLike){
		this.prarthnaLike = prarthnaLike;
	}

	public String getPrarthnaLike(){
		return this.prarthnaLike;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}

	public String getUserId(){
		return this.userId;
	}

	public void setPrarthna(String prarthna){
		this.prarthna = prarthna;
	}

	public String getPrarthna(){
		return this.prarthna;
	}

	public void setMobile(String mobile){
		this.mobile = mobile;
	}

	public String getMobile(){
		return this.mobile;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return this.createdAt;
	}

	public void setPrarthnaId(String prarthnaId){
		this.prarthnaId = prarthnaId;
	}

	public String getPrarthnaId(){
		return this.prarthnaId;
	}

	public void setUsername(String username){
		this.username = username;
	}

	public String getUsername(){
		return this.username;
	}

}
