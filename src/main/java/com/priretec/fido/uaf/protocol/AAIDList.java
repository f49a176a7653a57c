/*
 * Keeps an ordered, growable list of AAID strings that can be filled from an array or one at a
 * time, read by index, and copied back out as an array.
 */
package com.priretec.fido.uaf.protocol;

import java.util.ArrayList;

public class AAIDList{
	private ArrayList<String> aaidList;
	
	public AAIDList(){
		aaidList = new ArrayList<String>();
	}
	
	public AAIDList(String[] aaids){
		
		aaidList = new ArrayList<String>();
		
		for(int i=0; i<aaids.length; i++){
			aaidList.add(aaids[i]);
		}
	}
	
	public void addAaid(String aaid){
		aaidList.add(aaid);
	}
	
	public void addAllAaids(String[] aaids){
		for(int i=0; i<aaids.length; i++){
			addAaid(aaids[i]);
		}
	}
	
	public void removeAaid(String aaid){
		// Removes only the first entry equal to aaid, so a duplicate leaves one copy behind; an
		// absent value leaves the list unchanged.
		aaidList.remove(aaid);
	}
	
	public String getAaid(int index){
		return aaidList.get(index);
	}
	
	public int getAaidCount(){
		return aaidList.size();
	}
	
	public boolean isEmpty(){
		return aaidList.isEmpty();
	}
	
	public String[] toAaidArray(){
		return aaidList.toArray(new String[aaidList.size()]);
	}
}
