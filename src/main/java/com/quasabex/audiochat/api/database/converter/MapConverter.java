package com.quasabex.audiochat.api.database.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Класс-конвертер данных в формате Gson Map<->String
 * требуется для нормального хранения Map'a (словаря) в SQLite
 */

public class MapConverter {

    @TypeConverter
    public String toString(Map<String, Object> map) {
        // A map Gson cannot write fails the same way every time, so the error reaches the caller.
        return new Gson().toJson(map);
    }

    @TypeConverter
    public Map<String, Object> toMap(String data) {
        // With Object as the value type, Gson reads JSON numbers back as Double, so an int written
        // as 5 comes back as 5.0.
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        // A null column string gives a null map, because Gson returns null for null input.
        return new Gson().fromJson(data, type);
    }
}
