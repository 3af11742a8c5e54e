// Stand-in for the host SDK's utilities: reads an asset's key=value lines.
package com.kwai.common.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class AllInSdkUtil {
    /** The asset's key=value lines as a map, or null when the asset can't be read. */
    public static Map<String, String> getAssetConfigLines(Context context, String fileName) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)))) {
            Map<String, String> lines = new HashMap<>();
            String line;
            while ((line = reader.readLine()) != null) {
                int equals = line.indexOf('=');
                if (equals > 0) {
                    lines.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
                }
            }
            return lines;
        } catch (IOException e) {
            return null;
        }
    }
}
