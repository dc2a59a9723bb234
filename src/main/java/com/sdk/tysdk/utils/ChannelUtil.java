package com.sdk.tysdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The sub-channel that the apk was packed for: an empty file "META-INF/gamechannel_<agent>".
 */
public class ChannelUtil {
    /** The agent found by getChannel; null until one is found. */
    public static String agentId;

    /**
     * @return the part of the apk's entry name after prefix and "_", or "" when there is none
     */
    public static String getChannel(Context context, String prefix) {
        // This is the path of the installed base apk, which is read as a zip.
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return "";
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(apk);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // prefix carries the folder, e.g. "META-INF/gamechannel". The entry
                // "META-INF/gamechannel_1001" then gives "1001". The first match in zip order
                // wins.
                if (name.startsWith(prefix + "_")) {
                    agentId = name.substring(prefix.length() + 1);
                    return agentId;
                }
            }
        } catch (IOException e) {
            // An unreadable apk gives "" like a missing entry. agentId keeps whatever value it had
            // before.
            Log.w("TYYSDK", "no channel file: " + e);
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }
}
