/*
 * Pairs the result list of PrarthnaDetails with the my_likes list of PrarthanaLikes. Both fields
 * are private and filled by Gson, and either getter returns null when its key is missing.
 */
package com.selvolio.myapps.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrarthnaResponse{

	@SerializedName("my_likes")
	private List<PrarthanaLikes> myLikes;

	@SerializedName("result")
	private List<PrarthnaDetails> result;

	public void setResult(List<PrarthnaDetails> result){
		this.result = result;
	}

	public List<PrarthnaDetails> getResult(){
		return result;
	}

	public void setMyLikes(List<PrarthanaLikes> myLikes){
		this.myLikes = myLikes;
	}

	public List<PrarthanaLikes> getMyLikes(){
		return myLikes;
	}

}
