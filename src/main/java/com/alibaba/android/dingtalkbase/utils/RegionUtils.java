/*
 * Parses the raw regions resource line by line into an ordered map from calling code to region
 * name.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.R;

/** The calling-code regions the app knows (res/raw/regions: "code=name" lines). */
public final class RegionUtils {
    private RegionUtils() {
    }

    /** Calling code ("86") -> region name, in file order. */
    public static Map<String, String> loadRegions(Context context) throws IOException {
        Map<String, String> regions = new LinkedHashMap<>();
        // try-with-resources closes the stream even when reading throws; the IOException then
        // reaches the caller.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.regions), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int split = line.indexOf('=');
                // Lines with no '=' or starting with '=' are skipped, and only the first '='
                // splits: "86 = China" gives key "86" and value "China".
                if (split > 0) {
                    // A repeated code replaces the earlier name but keeps its first position in
                    // the map.
                    regions.put(line.substring(0, split).trim(), line.substring(split + 1).trim());
                }
            }
        }
        return regions;
    }
}
