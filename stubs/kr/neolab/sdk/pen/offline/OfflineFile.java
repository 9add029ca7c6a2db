package kr.neolab.sdk.pen.offline;

import java.io.File;

/**
 * Stand-in for the pen SDK's OfflineFile: where offline strokes received from a pen are kept until
 * the app parses them (OfflineFileParser), in a folder per pen address.
 */
public class OfflineFile {
    public static String getDefaultFilePath() {
        return new File(System.getProperty("java.io.tmpdir"), "offline_data").getAbsolutePath();
    }
}
