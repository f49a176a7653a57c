/*
 * Holds an ordered list of MatchCriteria and converts it to and from JSON as a bare array of
 * criteria objects, with no wrapper object around them.
 */
package com.priretec.fido.uaf.protocol;

import com.priretec.fido.uaf.util.Util;

import java.util.ArrayList;

public class AuthCriteria {
	private ArrayList<MatchCriteria> criteria;
	
	public AuthCriteria(){
		criteria = new ArrayList<MatchCriteria>();
	}
	
	/**
	 * Keeps the caller's list itself, so later changes made through either reference are seen by
	 * both.
	 */
	public AuthCriteria(ArrayList<MatchCriteria> criteria){
		this.criteria = criteria;
	}
	
	public AuthCriteria(MatchCriteria[] criteria){
		this.criteria = new ArrayList<MatchCriteria>();
		for(MatchCriteria c : criteria){
			this.criteria.add(c);
		}
	}
	
	public void addCriteria(MatchCriteria criteria){
		this.criteria.add(criteria);
	}
	
	public void removeCriteria(MatchCriteria criteria){
		this.criteria.remove(criteria);
	}
	
	public MatchCriteria getCriteria(int index){
		return criteria.get(index);
	}
	
	public int getCriteriaCount(){
		return criteria.size();
	}
	
	public boolean isCriteriaEmpty(){
		return criteria.isEmpty();
	}
	
	public MatchCriteria[] toCriteriaArray(){
		return criteria.toArray(new MatchCriteria[criteria.size()]);
	}
	
	/**
	 * Returns the live internal list, not a copy; edits through it change this object.
	 */
	public ArrayList<MatchCriteria> getCriteriaList(){
		return criteria;
	}
	
	public String toJson(){
		MatchCriteria[] criteriaArray = toCriteriaArray();
		
		return Util.gson.toJson(criteriaArray);
	}
	
	/**
	 * Expects a JSON array such as [{...},{...}], which Gson turns into MatchCriteria[] before the
	 * array is copied into a new list.
	 */
	public static AuthCriteria fromJson(String authCriteriaJson){
		MatchCriteria[] criteriaArray = Util.gson.fromJson(authCriteriaJson, MatchCriteria[].class);
		
		return new AuthCriteria(criteriaArray);
	}
}
