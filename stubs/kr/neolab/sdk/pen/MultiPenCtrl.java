package kr.neolab.sdk.pen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kr.neolab.sdk.ink.structure.Dot;
import kr.neolab.sdk.ink.structure.DotType;
import kr.neolab.sdk.ink.structure.Stroke;
import kr.neolab.sdk.metadata.MetadataCtrl;
import kr.neolab.sdk.metadata.structure.Symbol;
import kr.neolab.sdk.pen.bluetooth.BTLEAdt.UUID_VER;
import kr.neolab.sdk.pen.bluetooth.lib.ProtocolNotSupportedException;
import kr.neolab.sdk.pen.offline.OfflineFileParser;
import kr.neolab.sdk.pen.penmsg.PenMsg;

/**
 * Stand-in for the pen SDK's MultiPenCtrl: connects to pens and talks to them. The pens are the
 * simulated ones that are switched on (SimulatedPen). Each request is answered as a device answers
 * over Bluetooth: after the request has returned, from the pen's own thread, in order, handed on to
 * the app's listener on the main thread, with the message that the app reads (codes and JSON keys of
 * the app's msk.note.sdk.PenMsgType and NewPenManager); a pen's dots and symbols go to the listeners
 * as it writes. Messages name the pen by the address that connect() was given first.
 */
public class MultiPenCtrl {
    public interface PenMsgListener {
        void onReceiveMessage(String address, PenMsg msg);
    }

    public interface DotListener {
        void onReceiveDot(String address, Dot dot);
    }

    public interface MetadataListener {
        void onReceiveSymbols(Symbol[] symbols);
    }

    public interface OfflineDataListener {
        void onReceiveOfflineStrokes(Object sender, String address, Stroke[] strokes, int sectionId, int ownerId, int noteId, Symbol[] symbols);
    }

    private static final MultiPenCtrl instance = new MultiPenCtrl();
    private static final int CONNECTION_SUCCESS = 2, CONNECTION_FAILURE = 3, DISCONNECTED = 4, AUTHORIZED = 5,
            ALREADY_CONNECTED = 6, FW_VERSION = 16, STATUS = 17, AUTO_SHUTDOWN_RESULT = 20, SENSITIVITY_RESULT = 21,
            AUTO_POWER_ON_RESULT = 22, BEEP_RESULT = 23, PEN_COLOR_RESULT = 24, USING_NOTE_SET_RESULT = 26,
            FW_UPGRADE_STATUS = 34, FW_UPGRADE_SUCCESS = 35, FW_UPGRADE_FAILURE = 36, ILLEGAL_PASSWORD_0000 = 38,
            OFFLINE_NOTE_LIST = 48, OFFLINE_SEND_START = 49, OFFLINE_SEND_STATUS = 50, OFFLINE_SEND_SUCCESS = 51,
            OFFLINE_SEND_FAILURE = 52, PASSWORD_REQUEST = 81, PASSWORD_SETUP_SUCCESS = 82, PASSWORD_SETUP_FAILURE = 83,
            SYSTEM_INFO = 130, PERFORMANCE_STEP = 131;
    private static final int FW_CHUNK = 16 * 1024;

    private static class Link {
        final SimulatedPen pen;
        final String address;
        final UUID_VER version;
        boolean authorized;
        boolean allowOffline;

        Link(SimulatedPen pen, String address, UUID_VER version) {
            this.pen = pen;
            this.address = address;
            this.version = version;
        }
    }

    private final Map<String, Link> links = new ConcurrentHashMap<>();
    private final Map<String, ExecutorService> penThreads = new ConcurrentHashMap<>();
    private final List<String> connected = new CopyOnWriteArrayList<>();
    private final List<String> connecting = new CopyOnWriteArrayList<>();
    private Context context;
    private PenMsgListener listener;
    private DotListener dotListener;
    private MetadataListener metadataListener;
    private OfflineDataListener offlineListener;

    public static MultiPenCtrl getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** The real SDK listens for a pen connected twice over; a simulated pen has one link at most. */
    public void registerBroadcastBTDuplicate() {
    }

    public void setListener(PenMsgListener listener) {
        this.listener = listener;
    }

    public void setDotListener(DotListener listener) {
        dotListener = listener;
    }

    public void setMetadataListener(MetadataListener listener) {
        metadataListener = listener;
    }

    public void setOffLineDataListener(OfflineDataListener listener) {
        offlineListener = listener;
    }

    public ArrayList<String> getConnectedDevice() {
        return new ArrayList<>(connected);
    }

    public ArrayList<String> getConnectingDevice() {
        return new ArrayList<>(connecting);
    }

    /**
     * isLeMode and reqProtocolVer are ignored in this stub, unlike the SDK, which uses them to
     * choose BLE or classic Bluetooth and the protocol it asks the pen for; here the protocol
     * follows uuidVer alone.
     */
    public synchronized void connect(String sppAddress, String macAddress, boolean isLeMode, UUID_VER uuidVer, int appType, String reqProtocolVer) {
        SimulatedPen pen = SimulatedPen.find(macAddress);
        if (pen == null) pen = SimulatedPen.find(sppAddress);
        if (pen == null) {
            send(sppAddress, CONNECTION_FAILURE, new JSONObject());
            return;
        }
        if (linkOf(pen) != null) {
            send(sppAddress, ALREADY_CONNECTED, new JSONObject());
            return;
        }
        Link link = new Link(pen, sppAddress, uuidVer);
        links.put(sppAddress, link);
        links.put(macAddress, link);
        connecting.add(sppAddress);
        send(sppAddress, CONNECTION_SUCCESS, new JSONObject());
        if (pen.pin == null) {
            authorize(link);
        } else {
            send(sppAddress, PASSWORD_REQUEST, json("retry_count", pen.wrongPins, "reset_count", SimulatedPen.RESET_COUNT));
        }
    }

    public synchronized void disconnect(String address) {
        Link link = links.get(address);
        if (link != null) drop(link);
    }

    public synchronized void inputPassword(String address, String password) {
        Link link = links.get(address);
        if (link == null) return;
        SimulatedPen pen = link.pen;
        if ("0000".equals(password)) {
            send(link.address, ILLEGAL_PASSWORD_0000, new JSONObject());
        } else if (password.equals(pen.pin)) {
            pen.wrongPins = 0;
            authorize(link);
        } else {
            pen.wrongPins++;
            send(link.address, PASSWORD_REQUEST, json("retry_count", pen.wrongPins, "reset_count", SimulatedPen.RESET_COUNT));
            if (pen.wrongPins >= SimulatedPen.RESET_COUNT) pen.reset();
        }
    }

    public synchronized void reqSetupPassword(String address, String oldPassword, String newPassword) {
        Link link = authorized(address);
        if (link == null) return;
        SimulatedPen pen = link.pen;
        if ("0000".equals(newPassword)) {
            send(link.address, ILLEGAL_PASSWORD_0000, new JSONObject());
        } else if (pen.pin == null ? "0000".equals(oldPassword) || oldPassword.isEmpty() : pen.pin.equals(oldPassword)) {
            pen.pin = newPassword;
            send(link.address, PASSWORD_SETUP_SUCCESS, new JSONObject());
        } else {
            send(link.address, PASSWORD_SETUP_FAILURE, new JSONObject());
        }
    }

    public String getFirmwareVer(String address) {
        Link link = authorized(address);
        return link == null ? null : link.pen.firmwareVersion;
    }

    /**
     * Fixed by uuidVer in this stub (VER_5 gives 2, anything else 1), where the SDK reports the
     * version it settled on with the pen.
     */
    public int getProtocolVersion(String address) {
        Link link = links.get(address);
        if (link == null) return 0;
        return link.version == UUID_VER.VER_5 ? 2 : 1;
    }

    public synchronized void reqPenStatus(String address) {
        Link link = authorized(address);
        if (link == null) return;
        SimulatedPen pen = link.pen;
        // In this stub pencap_onoff and hover_mode are always false and timetick is the phone's
        // clock, unlike a real pen, which reports its own settings and clock.
        send(link.address, STATUS, json("protocol_version", pen.v5 ? "2" : "1", "pencap_onoff", false,
                "hover_mode", false, "offlinedata_save", pen.offlineSave, "auto_power_onoff", pen.autoPowerOn,
                "beep", pen.beep, "sensitivity", pen.sensitivity, "auto_power_off_time", pen.autoShutdownTime,
                "timetick", pen.time(), "force_max", pen.forceMax, "battery", pen.battery,
                "used_memory", pen.usedMemory));
    }

    public synchronized void reqSystemInfo(String address) {
        Link link = authorized(address);
        if (link != null) send(link.address, SYSTEM_INFO, json("pen_performance_step", link.pen.performanceStep));
    }

    /**
     * This setup request, like the others in this stub, always answers result true and takes any
     * value, unlike the SDK, which passes on the pen's own success or failure.
     */
    public synchronized void reqSetPerformance(String address, int step) {
        Link link = authorized(address);
        if (link == null) return;
        link.pen.performanceStep = step;
        send(link.address, PERFORMANCE_STEP, json("result", true));
    }

    public synchronized void reqSetupAutoPowerOnOff(String address, boolean on) {
        Link link = authorized(address);
        if (link == null) return;
        link.pen.autoPowerOn = on;
        send(link.address, AUTO_POWER_ON_RESULT, json("result", true));
    }

    public synchronized void reqSetupAutoShutdownTime(String address, short minutes) {
        Link link = authorized(address);
        if (link == null) return;
        link.pen.autoShutdownTime = minutes;
        send(link.address, AUTO_SHUTDOWN_RESULT, json("result", true));
    }

    public synchronized void reqSetupPenBeepOnOff(String address, boolean on) {
        Link link = authorized(address);
        if (link == null) return;
        link.pen.beep = on;
        send(link.address, BEEP_RESULT, json("result", true));
    }

    public synchronized void reqSetupPenSensitivity(String address, short sensitivity) {
        Link link = authorized(address);
        if (link == null) return;
        link.pen.sensitivity = sensitivity;
        send(link.address, SENSITIVITY_RESULT, json("result", true));
    }

    /** The simulated pen has one pressure sensor, whatever its kind: an FSC request sets it too. */
    public synchronized void reqSetupPenSensitivityFSC(String address, short sensitivity) {
        reqSetupPenSensitivity(address, sensitivity);
    }

    public synchronized void reqSetupPenTipColor(String address, int color) {
        Link link = authorized(address);
        if (link == null) return;
        link.pen.tipColor = color;
        send(link.address, PEN_COLOR_RESULT, json("result", true));
    }

    public void setCalibrate2(String address, float[] factors) {
        Link link = authorized(address);
        if (link != null) link.pen.calibration = factors.clone();
    }

    public synchronized void reqAddUsingNoteAll(String address) {
        Link link = authorized(address);
        if (link != null) send(link.address, USING_NOTE_SET_RESULT, json("result", true));
    }

    public void upgradePen(String address, File file) {
        upgradePen2(address, file, null);
    }

    /** The pen takes the file in chunks, reporting each, and then runs the given version. */
    public synchronized void upgradePen2(String address, File file, String version) {
        Link link = authorized(address);
        if (link == null) return;
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            send(link.address, FW_UPGRADE_FAILURE, new JSONObject());
            return;
        }
        // This stub reports progress in 16 KiB steps at once and takes any non-empty file whatever
        // its content, unlike the SDK, which sends the file to the pen and reports what the pen
        // acknowledges.
        for (int sent = Math.min(FW_CHUNK, bytes.length); ; sent = Math.min(sent + FW_CHUNK, bytes.length)) {
            send(link.address, FW_UPGRADE_STATUS, json("sent_size", sent, "total_size", bytes.length));
            if (sent == bytes.length) break;
        }
        link.pen.firmware = bytes;
        if (version != null) link.pen.firmwareVersion = version;
        send(link.address, FW_UPGRADE_SUCCESS, new JSONObject());
    }

    public void setAllowOfflineData(String address, boolean allow) {
        Link link = links.get(address);
        if (link != null) link.allowOffline = allow;
    }

    /** The notebooks that the pen holds offline strokes of. */
    public synchronized void reqOfflineDataList(String address) {
        Link link = authorized(address);
        if (link == null) return;
        Set<String> seen = new LinkedHashSet<>();
        JSONArray notes = new JSONArray();
        for (Stroke s : snapshot(link.pen)) {
            if (seen.add(s.sectionId + "/" + s.ownerId + "/" + s.noteId)) {
                notes.put(json("section_id", s.sectionId, "owner_id", s.ownerId, "note_id", s.noteId));
            }
        }
        send(link.address, OFFLINE_NOTE_LIST, notes);
    }

    public synchronized void reqOfflineData(String address, int sectionId, int ownerId, int noteId, boolean deleteOnFinished) {
        Link link = authorized(address);
        if (link == null) return;
        List<Stroke> strokes = strokesOf(link.pen, sectionId, ownerId, noteId, null);
        if (transfer(link, strokes, sectionId, ownerId, noteId) && deleteOnFinished) link.pen.memory.removeAll(strokes);
    }

    public synchronized void reqOfflineData(String address, int sectionId, int ownerId, int noteId, int[] pageIds) throws ProtocolNotSupportedException {
        Link link = authorized(address);
        if (link == null) return;
        if (link.version != UUID_VER.VER_5) throw new ProtocolNotSupportedException("pages of offline data need protocol 2");
        transfer(link, strokesOf(link.pen, sectionId, ownerId, noteId, pageIds), sectionId, ownerId, noteId);
    }

    public void removeOfflineData(String address, int sectionId, int ownerId, int[] noteIds) throws ProtocolNotSupportedException {
        Link link = authorized(address);
        if (link == null) return;
        for (int noteId : noteIds) link.pen.memory.removeAll(strokesOf(link.pen, sectionId, ownerId, noteId, null));
    }

    /** Called by a pen as it writes: the dot reaches the app only while the pen is connected. */
    boolean written(SimulatedPen pen, Dot dot) {
        Link link = linkOf(pen);
        if (link == null || !link.authorized) return false;
        DotListener dots = dotListener;
        if (dots != null) dots.onReceiveDot(link.address, dot);
        MetadataListener metadata = metadataListener;
        if (metadata != null && DotType.isPenActionDown(dot.dotType)) {
            Symbol[] touched = symbolsAt(dot);
            if (touched.length > 0) metadata.onReceiveSymbols(touched);
        }
        return true;
    }

    synchronized void lost(SimulatedPen pen) {
        Link link = linkOf(pen);
        if (link != null) drop(link);
    }

    private boolean transfer(Link link, List<Stroke> strokes, int sectionId, int ownerId, int noteId) {
        if (!link.allowOffline) {
            send(link.address, OFFLINE_SEND_FAILURE, new JSONObject());
            return false;
        }
        Stroke[] array = strokes.toArray(new Stroke[0]);
        // This stub's size is the length of the strokes as Gson JSON, sent in a single status
        // message that is already complete, unlike the SDK, which reports the bytes received from
        // the pen as they arrive.
        int size = new Gson().toJson(array).length();
        send(link.address, OFFLINE_SEND_START, new JSONObject());
        send(link.address, OFFLINE_SEND_STATUS, json("received_size", size, "total_size", size));
        OfflineDataListener offline = offlineListener;
        if (offline != null) {
            Set<Symbol> touched = new LinkedHashSet<>();
            for (Stroke s : array) if (!s.dots.isEmpty()) touched.addAll(Arrays.asList(symbolsAt(s.dots.get(0))));
            Symbol[] symbols = touched.toArray(new Symbol[0]);
            answer(link.address, () -> offline.onReceiveOfflineStrokes(this, link.address, array, sectionId, ownerId, noteId, symbols));
        } else {
            try {
                OfflineFileParser.write(link.address, array);
            } catch (IOException e) {
                send(link.address, OFFLINE_SEND_FAILURE, new JSONObject());
                return false;
            }
        }
        send(link.address, OFFLINE_SEND_SUCCESS, new JSONObject());
        return true;
    }

    private void authorize(Link link) {
        link.authorized = true;
        connecting.remove(link.address);
        if (!connected.contains(link.address)) connected.add(link.address);
        send(link.address, FW_VERSION, json("pen_fw_version", link.pen.firmwareVersion, "device_name", link.pen.deviceName));
        send(link.address, AUTHORIZED, json("pen_password", link.pen.pin == null ? "" : link.pen.pin));
    }

    private void drop(Link link) {
        links.values().removeIf(l -> l == link);
        connected.remove(link.address);
        connecting.remove(link.address);
        send(link.address, DISCONNECTED, new JSONObject());
    }

    private Link linkOf(SimulatedPen pen) {
        for (Link link : links.values()) if (link.pen == pen) return link;
        return null;
    }

    private Link authorized(String address) {
        Link link = links.get(address);
        return link != null && link.authorized ? link : null;
    }

    private static List<Stroke> snapshot(SimulatedPen pen) {
        synchronized (pen.memory) {
            return new ArrayList<>(pen.memory);
        }
    }

    private static List<Stroke> strokesOf(SimulatedPen pen, int sectionId, int ownerId, int noteId, int[] pageIds) {
        List<Stroke> found = new ArrayList<>();
        for (Stroke s : snapshot(pen)) {
            if (s.sectionId != sectionId || s.ownerId != ownerId || s.noteId != noteId) continue;
            boolean onPage = pageIds == null;
            if (pageIds != null) for (int page : pageIds) onPage |= page == s.pageId;
            if (onPage) found.add(s);
        }
        return found;
    }

    private static Symbol[] symbolsAt(Dot dot) {
        List<Symbol> touched = new ArrayList<>();
        for (Symbol symbol : MetadataCtrl.getInstance().findApplicableSymbols(dot.noteId, dot.pageId)) {
            if (symbol.contains(dot.x, dot.y)) touched.add(symbol);
        }
        return touched.toArray(new Symbol[0]);
    }

    /** The message goes to the listener that the app had set when it asked. */
    private void send(String address, int type, Object content) {
        String text = content.toString();
        PenMsgListener l = listener;
        if (l != null) answer(address, () -> l.onReceiveMessage(address, new PenMsg(type, text)));
    }

    /**
     * Queues [answer] on the pen's own thread, which sends it once the request that asked has returned; it reaches the
     * app's listener on the main thread, where the app's callbacks take pen messages (they set LiveData values and
     * navigate). An answer still on its way when the app's process ends reaches no later process.
     */
    private void answer(String address, Runnable answer) {
        penThreads.computeIfAbsent(address, MultiPenCtrl::penThread).execute(() -> {
            synchronized (this) {
                // the request that asked has returned
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (instance == this) answer.run();
            });
        });
    }

    /** A pen's own thread: it takes the pen's answers in order and ends when the pen has been idle a while. */
    private static ExecutorService penThread(String address) {
        ThreadPoolExecutor thread = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread t = new Thread(r, "pen " + address);
            t.setDaemon(true);
            return t;
        });
        thread.allowCoreThreadTimeOut(true);
        return thread;
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }
}
