package com.torbevia.libs.util;

import android.text.format.DateFormat;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	
	private static final String TAG="DateUtil";
	
	/**
	 * Convertir une string en parsant avec le pattern
	 * @param pattern "yyyy-MM-dd HH:mm:ss" ou "EEE d MMM y H:mm"
	 * @param dateStr
	 * @return
	 */
	public static Date string2Date(String pattern, String dateStr){
		
		Date out = null;
		// A new formatter on each call, because SimpleDateFormat is not thread-safe. Day and month
		// names follow the default locale.
		SimpleDateFormat format = new SimpleDateFormat(pattern); // 2013-01-03 10:12:10
				
		try {
			out = format.parse(dateStr);
		} catch (ParseException e) {
			// On a parse failure the error is logged and null is returned.
			Log.e(TAG, "impossible de parser la date " + dateStr + " pattern = " + pattern ,e);
		}
		return out;
	}
	
	/**
	 * Convertir une date en string avec le pattern
	 * @param pattern "yyyy-MM-dd HH:mm:ss" 
	 * @param date
	 * @return
	 */
	public static String date2Str(String pattern, Date date){
		
		return DateFormat.format(pattern, date).toString();
		
	}
	
	/**
	 * Milliseconds since the epoch: 0 gives 1970-01-01 00:00 UTC.
	 */
	public static Date timestampToDate(long timestamp){
		return new Date(timestamp);	
	}

}
