/*
 * Reads and writes string values in one private SharedPreferences file, with public keys for the
 * downloaded data sets and a private key under which the user preferences JSON is kept.
 */
package fr.dalnevio.persist;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

	/**
	 * Every read and write uses this single file name in private mode.
	 */
	private static String FILE_PREF_NAME = "APP_FILE_PREF";
	public static String KEY_TAXO_RECHERCHE = "TAXO_RECHERCHE";
    public static String KEY_RESEAUX = "RESEAUX";
    public static String KEY_TAXO_DOCS = "TAXO_DOCS";
    private static String KEY_USER_PREFERENCES = "USER_PREFERENCES";

    public static void storeUserPreferences(Context context, String jsonUser){
        persistStrSharedPref(context, KEY_USER_PREFERENCES, jsonUser);
    }

    public static String getUserPreferences(Context context){
        return getStrSharedPref(context, KEY_USER_PREFERENCES);
    }

	/**
	 * Does nothing when context is null. commit writes synchronously, and its boolean result is
	 * ignored.
	 */
	public static void persistStrSharedPref(Context context, String key,
			String value) {
		if (context != null) {
			SharedPreferences sharedPref = context.getSharedPreferences(
					FILE_PREF_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	/**
	 * Returns null when context is null or when no value is stored under key.
	 */
	public static String getStrSharedPref(Context context, String key) {
		String s = null;
		if (context != null) {
			SharedPreferences sharedPref = context.getSharedPreferences(
					FILE_PREF_NAME, Context.MODE_PRIVATE);
			s = sharedPref.getString(key, null);
		}
		return s;
	}

}
