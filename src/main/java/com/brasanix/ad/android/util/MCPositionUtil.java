/*
 * Builds descending lists of ad slot positions for a page and joins such a list into a
 * comma-separated string. Each builder computes num = adSize / (pageSize / 2). For start 10,
 * pageSize 20 and adSize 20, num is 2, so the average list is 11,10, the more list is 12,11 and
 * the refresh list is 12,11,10. A pageSize of 0 or 1 makes the divisor 0 and throws
 * ArithmeticException.
 */
package com.brasanix.ad.android.util;

import java.util.ArrayList;
import java.util.List;

public class MCPositionUtil {

	public static List createAveragePosition(int pageStartPosition,int pageSize,int adSize,int average) {
		List adPositionList = new ArrayList();
		
			int num = adSize/(pageSize/2);
			for (int i = num-1; i >= 0; i--) {
				adPositionList.add(new Integer(pageStartPosition+i));
			}
	
		return adPositionList;
		
	}
	public static List createMorePosition(int pageStartPosition,int pageSize,int adSize,int average) {
		List adPositionList = new ArrayList();
		
			int num = adSize/(pageSize/2);
			for (int i = num; i > 0; i--) {
				adPositionList.add(new Integer(pageStartPosition+i));
			}
		
		return adPositionList;
		
	}
	public static List createRefreshPosition(int pageStartPosition,int pageSize,int adSize,int average) {
		List adPositionList = new ArrayList();
		
			int num = adSize/(pageSize/2);
			for (int i = num; i >= 0; i--) {
				adPositionList.add(new Integer(pageStartPosition+i));
			}
		
		return adPositionList;
	}
	

	/**
	 * [3,5] gives "3,5", and a null or empty list gives "". The last element is cast to Integer,
	 * so any other type there throws ClassCastException.
	 */
	public static String getString(List aList) {
		if(aList==null) return "";
		String result = "";
		int length =  aList.size();
		for (int i =0;i<length;i++) {
			if(i!=length-1){
				result += aList.get(i)+",";
			}else{
				result += (Integer)aList.get(i);
			}
		 
		}
		return result;
	}

}
