/*
 * Wraps one private SharedPreferences file with typed write overloads and a read that picks the
 * getter from a type code, plus a helper that reads a raw resource as text. Each write puts one
 * value on the shared editor and commits it synchronously before returning.
 */
package com.fentatia.LearnFlutter;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class dataclass {
    public static final int INTEGER=1;
    public static final int FLOAT=2;
    public static final int LONG=3;
    public static final int BOOLEAN=4;
    public static final int STRING=5;
    /**
     * Static, so one value is shared by every instance and activity; TutorialWebView checks it
     * modulo 5 to decide whether to show an ad.
     */
    public static int counter=0;
    private final String FILENAME="vrpme";
    private Context ctx;
    private SharedPreferences preferences;
    private SharedPreferences.Editor writer;

    public dataclass(Context ctx) {
        this.ctx = ctx;
        preferences = this.ctx.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        writer = preferences.edit();
    }
    public void write(String key, int value) {
        writer.putInt(key,value);
        writer.commit();

    }

    public void write(String key, float value) {
        writer.putFloat(key,value);
        writer.commit();
    }

    public void write(String key, String value) {
        writer.putString(key,value);
        writer.commit();
    }

    public void write(String key, long value) {
        writer.putLong(key,value);
        writer.commit();
    }
    public void write(String key, boolean value) {
        writer.putBoolean(key,value);
        writer.commit();
    }

    /**
     * Missing keys give 0, 0.0f, "", 0L or false depending on the type, and a type code outside
     * 1–5 returns a plain Object. The caller converts the result, as in read("font",
     * STRING).toString().
     */
    public Object read(String key,int type)
    {
        Object returnvalue=new Object();
        if(type==INTEGER)
            returnvalue=preferences.getInt(key,0);
        else if(type==FLOAT)
            returnvalue=preferences.getFloat(key,0.0f);
        else if(type==STRING)
            returnvalue=preferences.getString(key,"");
        else if(type==LONG)
            returnvalue=preferences.getLong(key,0L);
        else if(type==BOOLEAN)
            returnvalue=preferences.getBoolean(key,false);

        return returnvalue;
    }

    public String Readfile(int resourceId) {
        InputStream inputStream = ctx.getResources().openRawResource(resourceId);

        InputStreamReader inputReader = new InputStreamReader(inputStream);
        BufferedReader buffReader = new BufferedReader(inputReader);
        String line = new String();
        StringBuffer text = new StringBuffer(8000); // initial capacity of 8000 chars
        try (buffReader) {
            while((line=buffReader.readLine())!=null)
            {
                // Each line gets "\n" added back, so the result ends with a newline even if the
                // resource did not.
                text.append(line+"\n");
            }

        }catch(IOException e){
            // A read error is returned as the text itself rather than thrown.
            return "Error in reading file "+e.getMessage();
        }
        return text.toString();
    }
}
