/*
 * Loads a JSON array from an app asset and turns it into ProvinceModel objects with the caller's
 * Gson. Any failure, such as a missing asset or bad JSON, is printed and swallowed, so callers get
 * an empty list rather than null or an exception.
 */
package com.velvebex.lawapp.util;

import android.content.Context;

import com.velvebex.lawapp.bean.ProvinceModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the province / city / district list kept in assets (e.g. province_data.json).
 */
public class JsonParseHandler {

    /**
     * @return 省份列表；文件不存在或无法解析时为空列表
     */
    public static List<ProvinceModel> readLocalJson(Context context, String fileName, Gson gson) {
        // Stays null if opening or parsing throws, or if Gson returns null for an empty asset; the
        // return below turns every such case into an empty list.
        List<ProvinceModel> provinces = null;
        Reader reader = null;
        try {
            reader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8");
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ProvinceModel objects rather than plain maps.
            provinces = gson.fromJson(reader, new TypeToken<List<ProvinceModel>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether parsing worked or not; reader is still null when opening the asset
            // threw, so there is nothing to close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return provinces == null ? new ArrayList<ProvinceModel>() : provinces;
    }
}
