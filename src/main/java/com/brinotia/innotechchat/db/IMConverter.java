/*
 * Room type converters that store a Map<String, CSInfo> column as a Gson JSON string and rebuild
 * it on read. The TypeToken keeps the map's generic types so Gson can restore them.
 */
package com.brinotia.innotechchat.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinotia.innotechchat.data.CSInfo;

import java.lang.reflect.Type;
import java.util.Map;

public class IMConverter {

    @TypeConverter
    public static Map<String,CSInfo> fromString(String value)
    {
        Type mapType = new TypeToken<Map<String,CSInfo>>() {}.getType();
        return new Gson().fromJson(value, mapType);

    }
    @TypeConverter
    public static String fromMap(Map<String,CSInfo> maps)
    {
        return new Gson().toJson(maps);
    }

}
