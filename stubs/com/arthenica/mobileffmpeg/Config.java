package com.arthenica.mobileffmpeg;

import android.util.Log;

/**
 * Stand-in for mobile-ffmpeg's Config: the return codes that FFmpeg.execute gives, and the output
 * of the last command.
 */
public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    static volatile String lastCommandOutput = "";

    /** Logs the last command's output at that priority (android.util.Log). */
    public static void printLastCommandOutput(int logPriority) {
        for (String line : lastCommandOutput.split("\n")) Log.println(logPriority, "mobile-ffmpeg", line);
    }
}
