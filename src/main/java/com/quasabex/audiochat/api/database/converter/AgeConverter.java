/*
 * Turns a list of Age values into Gson JSON text and back so it fits one text column; toList keeps
 * the element type through a TypeToken.
 */
package com.quasabex.audiochat.api.database.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasabex.audiochat.api.entities.pojo.search.Age;

import java.lang.reflect.Type;
import java.util.List;

public class AgeConverter {

    @TypeConverter
    public String toString(List<Age> list) {
        return new Gson().toJson(list);
    }

    @TypeConverter
    public List<Age> toList(String data) {
        Type type = new TypeToken<List<Age>>() {
        }.getType();
        return new Gson().fromJson(data, type);
    }
}
