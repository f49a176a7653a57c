/*
 * Stores resource version data as a list of site names, a map from file name to version and a
 * second map from file name to value for library checks, each filled by a setter and read by a
 * getter. Every constructor and accessor also rewrites the static counters, but each one's
 * collection operation runs the same whatever the counters hold. Because the counters are static,
 * all instances share them.
 */
package kr.co.sellefen.wiseportal.library.parser;

import java.util.ArrayList;
import java.util.HashMap;

public class ResourceVersionXMLModel {
	// Shared counters rewritten by every accessor; the stored data never depends on them.
	public static int stateA = 80;
	public static int stateB = 1;
	/**
	 * Divisor of every counter test not written with two(); since the field is public, setting it
	 * to zero makes those tests throw ArithmeticException.
	 */
	public static int modulus = 2;
	public static int stateC;

	/**
	 * Keeps insertion order and allows duplicates, since setSiteList appends without checking.
	 */
	private ArrayList<String> siteList;

	/**
	 * A repeated file name overwrites its earlier version.
	 */
	private HashMap<String, String> versionMap;

	private HashMap<String, String> libraryCheck;
	
	public ResourceVersionXMLModel(){
		siteList = new ArrayList<String>();
		int i = ((seventyEight()+stateB)*seventyEight())%two();
		if(i != stateC){
			if(((stateA+stateB)*stateA)%modulus != stateC){
				stateA = seventyEight();
				stateC = 97;
			}
			if(((stateA+stateB)*stateA)%modulus != 0){
				stateA = seventyEight();
				stateC = seventyEight();
			}
			stateC = 46;
		}
		versionMap = new HashMap<String, String>();
		if(((stateA+stateB)*stateA)%modulus != stateC){
			stateA = 90;
			stateC = seventyEight();
		}
		libraryCheck = new HashMap<String, String>();
	}
	
	public static int seventyEight(){
		return 78;
	}
	
	public static int zero(){
		return 0;
	}
	
	public static int one(){
		return 1;
	}
	
	public static int two(){
		return 2;
	}
	
	public void setVersionMap(String fileName, String version){
		HashMap<String, String> map = versionMap;
		int oldA = stateA;
		// While stateB is 1 the tested product is a*(a+1), two consecutive integers, so it is even
		// and its remainder mod 2 is 0; the branches then depend only on whether stateC is 0.
		if(((stateA+stateB)*stateA)%two() != stateC){
			stateA = 41;
			stateC = seventyEight();
		}
		int i = (oldA + stateB) * stateA;
		int mod = modulus;
		if(((stateA+stateB)*stateA)%modulus != stateC){
			stateA = 79;
			stateC = seventyEight();
		}
		i = i % mod;
		if(i != stateC){
			stateA = 13;
			stateC = seventyEight();
		}
		// The put runs unconditionally, so the counter branches around it never decide whether the
		// version is stored.
		map.put(fileName, version);
		int currentA = stateA;
		int currentB = stateB;
		if((((currentA+currentB)*stateA)%modulus != zero())){
			if(((stateA+stateB)*stateA)%modulus != stateC){
				stateA = 15;
				stateC = 81;
			}
			stateA = seventyEight();
			stateC = 42;
		}
	}
	
	/**
	 * Returns the live map rather than a copy, so changes made by callers show up in this model.
	 */
	public HashMap<String, String> getVersionMap(){
		if(((stateA+stateB)*stateA)%modulus != 0){
			stateA = seventyEight();
			stateC = seventyEight();
		}
		HashMap<String, String> map = versionMap;
		if(((stateA+stateB)*stateA)%modulus != 0){
			stateA = seventyEight();
			stateC = seventyEight();
		}
		if(((stateA+stateB)*stateA)%modulus != stateC){
			stateA = seventyEight();
			stateC = 81;
		}
		if(((stateA+stateB)*stateA)%modulus != 0){
			stateA = 64;
			if(((stateA+stateB)*stateA)%modulus != stateC){
				stateA = seventyEight();
				stateC = 8;
			}
			stateC = seventyEight();
		}
		return map;
	}
	
	/**
	 * Yields null for a file name that was never stored, as HashMap.get does.
	 */
	public String getVersionMap(String fileName){
		int i = (stateA + stateB) * stateA;
		if(((stateA+stateB)*stateA)%modulus != 0){
			stateA = 59;
			stateC = seventyEight();
		}
		i = i % modulus;
		if(i != stateC){
			stateA = seventyEight();
			stateC = seventyEight();
		}
		HashMap<String, String> map = versionMap;
		if(((stateA+stateB)*stateA)%modulus != stateC){
			stateA = seventyEight();
			stateC = 3;
		}
		return map.get(fileName);
	}
	
	public void setLibraryCheck(String fileName, String version){
		HashMap<String, String> map = libraryCheck;
		int i = (seventyEight()+one()) * seventyEight();
		if(i%modulus != stateC){
			stateA = 17;
			stateC = 86;
		}
		// The entry is stored before either early return below, so every exit keeps it.
		map.put(fileName, version);
		int oldA = stateA;
		if(((stateA+stateB)*stateA)%modulus != 0){
			stateA = seventyEight();
			stateC = 57;
		}
		if(((oldA+stateB)*stateA)%modulus == stateC){
			return;
		}
		stateA = seventyEight();
		stateC = seventyEight();
		if(((stateA+stateB)*stateA)%modulus == stateC){
			return;
		}
		if(((stateA+stateB)*stateA)%modulus != stateC){
			stateA = seventyEight();
			stateC = seventyEight();
		}
		stateA = 66;
		stateC = 52;
	}
	
	public String getLibraryCheck(String fileName){
		// The lookup comes first, so the counter updates that follow cannot change the returned
		// value.
		String version = libraryCheck.get(fileName);
		int i = ((stateA+stateB)*stateA)%modulus;
		int oldC = stateC;
		if(((stateA+stateB)*stateA)%modulus != stateC){
			stateA = 18;
			stateC = 13;
		}
		if(i != oldC){
			stateA = 34;
			if(((stateA+one())*stateA)%two() != 0){
				stateA = seventyEight();
				stateC = seventyEight();
			}
			stateC = seventyEight();
			if(((stateA+stateB)*stateA)%modulus != stateC){
				stateA = 32;
				stateC = 36;
				if(((stateA+stateB)*stateA)%modulus != stateC){
					stateA = 38;
					stateC = 88;
				}
			}
		}
		
		return version;
	}
	
	public void setSiteList(String fileName){
		if(((stateA+stateB)*stateA)%two() != stateC){
			stateA = seventyEight();
			if(((stateA+stateB)*stateA)%modulus != stateC){
				stateA = 43;
				stateC = seventyEight();
			}
			stateC = seventyEight();
		}
		if(((stateA+stateB)*stateA)%modulus != stateC){
			stateA = 53;
			stateC = seventyEight();
		}
		ArrayList<String> list = siteList;
		if(((stateA+stateB)*stateA)%modulus != stateC){
			stateA = seventyEight();
			stateC = 93;
		}
		// The append runs regardless of how the surrounding comparisons turn out.
		list.add(fileName);
		if(((stateA+stateB)*stateA)%modulus != stateC){
			stateA = seventyEight();
			stateC = seventyEight();
		}
	}
	
	/**
	 * Returns the live list, so additions by callers bypass setSiteList.
	 */
	public ArrayList<String> getSiteList(){
		ArrayList<String> list = siteList;
		if(((stateA+stateB)*stateA)%modulus != stateC){
			if(((stateA+stateB)*stateA)%modulus != stateC){
				stateA = seventyEight();
				stateC = seventyEight();
				if(((seventyEight()+stateB)*seventyEight())%modulus != zero()){
					stateA = 14;
					stateC = seventyEight();
				}
			}
			if(((stateA+stateB)*stateA)%modulus != 0){
				stateA = 85;
				stateC = 47;
			}
			stateA = 74;
			stateC = 50;
		}
		return list;
	}
}
