package kr.neolab.sdk.metadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import kr.neolab.sdk.metadata.structure.Symbol;

/**
 * Stand-in for the pen SDK's MetadataCtrl: the paper metadata of the notebooks (titles, page counts,
 * page sizes, margins, offsets and symbols), read from the *.nproj files that the splash unpacks
 * from the paper-metadata archive: one folder per notebook, named by its note id (the splash reads
 * the folders whose name starts with 7), holding one *.nproj file: e.g. 701/701.nproj in the
 * archive, unpacked under files/neo.
 *
 * A *.nproj file describes one notebook in java.util.Properties text (key=value lines; a line that
 * starts with # is a comment), read as UTF-8. Lengths are in the pen's page units, the units of a
 * Dot's x and y. Keys: note (required: the notebook id, the note type the app keeps), section and
 * owner (its Ncode codes), title, pages (page count), width and height (page size, the same for
 * every page), margin_left, margin_top, margin_right, margin_bottom and offset_left, offset_top
 * (0 when left out), and symbol.N = page left top right bottom param (param: the rest of the line).
 * <pre>
 * note=701
 * section=3
 * owner=27
 * title=Plain notebook
 * pages=96
 * width=88.0
 * height=120.0
 * margin_left=2.0
 * margin_top=2.0
 * margin_right=2.0
 * margin_bottom=2.0
 * symbol.1=3 70.5 2.0 86.0 8.0 email
 * </pre>
 * getPageWidth/Height give width/height; the WithMargin ones add the two margins of that side.
 */
public class MetadataCtrl {
    private static final MetadataCtrl instance = new MetadataCtrl();

    private final Map<Integer, Properties> notes = new ConcurrentHashMap<>();
    private final Map<Integer, Symbol[]> symbols = new ConcurrentHashMap<>();

    public static MetadataCtrl getInstance() {
        return instance;
    }

    public void loadFile(File file) throws IOException {
        Properties p = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            p.load(reader);
        }
        int note = Integer.parseInt(p.getProperty("note").trim());
        List<Symbol> list = new ArrayList<>();
        for (String key : p.stringPropertyNames()) {
            if (key.startsWith("symbol.")) {
                String[] s = p.getProperty(key).trim().split("\\s+", 6);
                list.add(new Symbol(note, Integer.parseInt(s[0]), Float.parseFloat(s[1]), Float.parseFloat(s[2]),
                        Float.parseFloat(s[3]), Float.parseFloat(s[4]), s.length > 5 ? s[5] : ""));
            }
        }
        symbols.put(note, list.toArray(new Symbol[0]));
        notes.put(note, p);
    }

    public boolean isEmpty() {
        return notes.isEmpty();
    }

    public String getTitle(int note) {
        Properties p = notes.get(note);
        return p == null ? null : p.getProperty("title");
    }

    public int getTotalPages(int note) {
        return (int) number(note, "pages", 0);
    }

    public int getOwnerCode(int note) {
        return (int) number(note, "owner", -1);
    }

    public float getPageWidth(int note, int page) {
        return number(note, "width", 0);
    }

    public float getPageHeight(int note, int page) {
        return number(note, "height", 0);
    }

    public float getPageWidthWithMargin(int note, int page) {
        return getPageWidth(note, page) + number(note, "margin_left", 0) + number(note, "margin_right", 0);
    }

    public float getPageHeightWithMargin(int note, int page) {
        return getPageHeight(note, page) + number(note, "margin_top", 0) + number(note, "margin_bottom", 0);
    }

    public float getPageMarginLeft(int note, int page) {
        return number(note, "margin_left", 0);
    }

    public float getPageMarginTop(int note, int page) {
        return number(note, "margin_top", 0);
    }

    public float getNoteOffsetLeft(int note) {
        return number(note, "offset_left", 0);
    }

    public float getNoteOffsetTop(int note) {
        return number(note, "offset_top", 0);
    }

    /** The symbols printed on that page. */
    public Symbol[] findApplicableSymbols(int note, int page) {
        List<Symbol> found = new ArrayList<>();
        for (Symbol symbol : symbols.getOrDefault(note, new Symbol[0])) {
            if (symbol.pageId == page) found.add(symbol);
        }
        return found.toArray(new Symbol[0]);
    }

    private float number(int note, String key, float missing) {
        Properties p = notes.get(note);
        String value = p == null ? null : p.getProperty(key);
        return value == null ? missing : Float.parseFloat(value.trim());
    }
}
