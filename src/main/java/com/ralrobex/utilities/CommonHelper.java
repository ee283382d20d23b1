/*
 * Decides whether lyrics count as new, meaning modified within the last NUMNEWDAYS days, from
 * either a "yyyy-MM-dd HH:mm:ss" string or Unix seconds.
 */
package com.ralrobex.utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommonHelper {

	private static int NUMNEWDAYS = 7; 
	
	public boolean checkLyricsNew(String modified) {
		
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		
		Date newdate = new Date();
		
		try {
			newdate = dateFormat.parse(modified);
		} catch (Exception e) {
			e.printStackTrace();
			// An unparseable string counts as not new.
			return false;
		}
	
		// New while the modification date plus NUMNEWDAYS is still in the future
		Calendar n = Calendar.getInstance();
		n.setTime(newdate);
		n.add(Calendar.DATE, NUMNEWDAYS);
 
		Calendar today = Calendar.getInstance();
		
		return n.compareTo(today) == 1;

	}
	
	public boolean checkLyricsNew(int modified) {
		
		long unixTime = System.currentTimeMillis() / 1000L;
		int unix = (int) unixTime;
		
		int diff = unix - modified;
		
		// With 7 days the limit is 604800 seconds; a future timestamp gives a negative diff, so it
		// counts as new.
		return diff < (NUMNEWDAYS *  60 * 60 * 24);

	}
	
}
