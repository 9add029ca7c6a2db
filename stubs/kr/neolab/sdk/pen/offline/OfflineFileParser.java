package kr.neolab.sdk.pen.offline;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kr.neolab.sdk.ink.structure.Stroke;

/**
 * Stand-in for the pen SDK's OfflineFileParser: reads an offline-data file that MultiPenCtrl wrote
 * (a JSON array of strokes) when a pen sent offline strokes with no offline listener set.
 */
public class OfflineFileParser {
    private final File file;

    public OfflineFileParser(String path) {
        file = new File(path);
    }

    /** The offline-data files kept for that pen, oldest first. */
    public static String[] getOfflineFiles(String address) {
        File[] files = folder(address).listFiles();
        if (files == null) return new String[0];
        List<String> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getAbsolutePath());
        paths.sort(null);
        return paths.toArray(new String[0]);
    }

    public static void write(String address, Stroke[] strokes) throws IOException {
        File dir = folder(address);
        dir.mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, System.nanoTime() + ".json")), StandardCharsets.UTF_8)) {
            new Gson().toJson(strokes, w);
        }
    }

    public Stroke[] parse() throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Stroke[] strokes = new Gson().fromJson(r, Stroke[].class);
            return strokes == null ? new Stroke[0] : strokes;
        }
    }

    public boolean delete() {
        return file.delete();
    }

    private static File folder(String address) {
        return new File(OfflineFile.getDefaultFilePath(), address.replace(':', '_'));
    }
}
