package com.velvebex.lawapp.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * Parcels a bean that travels as a Parcelable extra as its Gson JSON, the form it came from the
 * server in, so the bean needs no field-by-field parcel code.
 */
public final class JsonParcel {

    private static final Gson GSON = new Gson();

    private JsonParcel() {
    }

    public static void write(Object bean, Parcel dest) {
        dest.writeString(GSON.toJson(bean));
    }

    public static <T> Parcelable.Creator<T> creator(final Class<T> type) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return GSON.fromJson(source.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
