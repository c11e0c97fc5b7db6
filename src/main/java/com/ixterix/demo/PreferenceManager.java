/*
 * Keeps a few user settings in one private preferences file, exposed through static getters and
 * setters. The Application's onCreate opens the file and one shared editor into static fields, so
 * the accessors work only after it has run. Each setter commits synchronously. When nothing is
 * stored, getters return an empty picture string, 0 for both counts and true for vibration.
 */
package com.ixterix.demo;

import android.app.Application;
import android.content.SharedPreferences;

public class PreferenceManager extends Application {
    static SharedPreferences.Editor editor;
    static SharedPreferences preferences;
    static GameConfig settings = GameConfig.getInstance();

    
    public static void setUserPicture(String url){
       editor.putString("USER_PICTURE", url).commit();
    }

    public static String getUserPicture(){
		return preferences.getString("USER_PICTURE", "");
	}

    
    public static void setParaCount(int count){
       editor.putInt("PARA_COUNT", count).commit();
    }

    public static int getParaCount(){
		return preferences.getInt("PARA_COUNT", 0);
	}

	
	public static void setMalaCount(int count){
       editor.putInt("MALA_COUNT", count).commit();
    }

    public static int getMalaCount(){
		return preferences.getInt("MALA_COUNT", 0);
	}
	
	public static void setVibrateEnabled(boolean enable){
		editor.putBoolean("VIBRATE", enable).commit();
	}
	
	public static boolean isVibrateEnabled(){

		return preferences.getBoolean("VIBRATE", true);
	}

	@Override
	public void onCreate() {
		super.onCreate();
        preferences = getSharedPreferences("MindiOfflinePreference", MODE_PRIVATE);
        editor = preferences.edit();
	}

	
}
