/*
 * Records recent request outcomes in a stack whose capacity is set by the constructor. Each entry
 * is a two-element array: the request, then either its Throwable or its HttpResponse. A size of
 * zero or less turns recording off.
 */
package com.lordara.android.sfilter.client;

import java.util.Stack;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

public class SHTTPDebugBuffer{
	private int maxSize= 5;
	private Stack /*Object[2]=HttpRequest, Throwable or HttpResponse*/ entryBuffer =null;

	public SHTTPDebugBuffer(int size){
		entryBuffer= new Stack();
		this.maxSize= size;
	}
	
	public void push(HttpRequest request, Throwable throwable){

		if(maxSize <= 0) return;
		
		// At capacity one entry is removed before the push, so the stack never holds more than
		// maxSize entries.
		if(entryBuffer.size() >= maxSize){
			entryBuffer.removeElement(entryBuffer.lastElement());
		}
		
		Object[] objs= new Object[2];
		objs[0]= request;
		objs[1]= throwable;
		
		entryBuffer.push(objs);
	}
	
	public void push(HttpRequest request, HttpResponse response){
		
		if(maxSize <= 0) return;

		if(entryBuffer.size() >= maxSize){
			entryBuffer.removeElement(entryBuffer.lastElement());
		}
		
		Object[] objs= new Object[2];
		objs[0]= request;
		objs[1]= response;
		
		entryBuffer.push(objs);		
	}
	
}
