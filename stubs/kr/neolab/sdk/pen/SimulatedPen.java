package kr.neolab.sdk.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kr.neolab.sdk.ink.structure.Dot;
import kr.neolab.sdk.ink.structure.DotType;
import kr.neolab.sdk.ink.structure.Stroke;

/**
 * Stand-in only, no class of the pen SDK: the pen device itself, simulated, so that a run or a
 * test can play the pen's part. A pen that is switched on shows in a BLE scan (scanResult(), to
 * hand to the scanner's callback), and MultiPenCtrl connects to it and talks to it. It keeps a PIN,
 * its settings, battery and firmware; what it writes (down, move, up) goes to the app as dots
 * while it is connected, and is kept in its memory as offline strokes while it is not.
 */
public class SimulatedPen {
    static final int RESET_COUNT = 10;
    private static final Map<String, SimulatedPen> switchedOn = new ConcurrentHashMap<>();
    private static final UUID SERVICE_V5 = UUID.fromString("4f99f138-9d53-5bfa-9e50-b147491afe68");
    private static final int SERVICE_V2 = 0x19F1;

    public final String macAddress;
    public final String sppAddress;
    public final boolean v5;
    /** null: the pen has no PIN. */
    public String pin;
    public String firmwareVersion = "1.00";
    public String deviceName = "Smartpen";
    public int battery = 80;
    public int usedMemory = 0;
    public boolean beep = true;
    public boolean autoPowerOn = true;
    public boolean offlineSave = true;
    public int autoShutdownTime = 20;
    public int sensitivity = 0;
    public int performanceStep = 1;
    public int tipColor = 0xFF000000;
    public int forceMax = 255;
    public float[] calibration;
    /** The last firmware file that the pen accepted. */
    public byte[] firmware;
    /** Offline strokes, written while not connected. */
    public final List<Stroke> memory = Collections.synchronizedList(new ArrayList<>());

    int wrongPins;
    private Stroke writing;
    private long lastDotTime;
    private boolean writingOffline;

    public SimulatedPen(String macAddress, String sppAddress, boolean v5) {
        this.macAddress = macAddress;
        this.sppAddress = sppAddress;
        this.v5 = v5;
    }

    static SimulatedPen find(String address) {
        return address == null ? null : switchedOn.get(address);
    }

    /** The pens that are switched on, as a BLE scan around them finds them. */
    public static Collection<SimulatedPen> switchedOn() {
        return new HashSet<>(switchedOn.values());
    }

    public SimulatedPen switchOn() {
        switchedOn.put(macAddress, this);
        switchedOn.put(sppAddress, this);
        return this;
    }

    /** Switching off drops the connection, if any. */
    public void switchOff() {
        switchedOn.remove(macAddress);
        switchedOn.remove(sppAddress);
        MultiPenCtrl.getInstance().lost(this);
    }

    /** What a BLE scan reports for this pen: its device, and its advertisement. */
    public ScanResult scanResult() {
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress),
                ScanRecord.parseFromBytes(advertisement()), -50, SystemClock.elapsedRealtimeNanos());
    }

    private byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        if (v5) {
            ByteBuffer uuid = ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN);
            uuid.put((byte) 17).put((byte) 0x07);
            uuid.putLong(SERVICE_V5.getLeastSignificantBits()).putLong(SERVICE_V5.getMostSignificantBits());
            out.write(uuid.array(), 0, 18);
        } else {
            out.write(new byte[]{3, 0x03, (byte) SERVICE_V2, (byte) (SERVICE_V2 >> 8)}, 0, 4);
        }
        out.write(new byte[]{9, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF}, 0, 4);
        for (String part : sppAddress.split(":")) out.write(Integer.parseInt(part, 16));
        byte[] name = deviceName.getBytes(StandardCharsets.UTF_8);
        out.write(name.length + 1);
        out.write(0x09);
        out.write(name, 0, name.length);
        return out.toByteArray();
    }

    /** The tip goes down on a page of a notebook (its section, owner and note ids, and page number). */
    public void down(int section, int owner, int note, int page, float x, float y, int pressure) {
        writing = new Stroke(section, owner, note, page);
        writingOffline = false;
        write(x, y, pressure, DotType.PEN_ACTION_DOWN);
    }

    public void move(float x, float y, int pressure) {
        write(x, y, pressure, DotType.PEN_ACTION_MOVE);
    }

    public void up(float x, float y, int pressure) {
        write(x, y, pressure, DotType.PEN_ACTION_UP);
        if (writingOffline && offlineSave) memory.add(writing);
        writing = null;
    }

    /** The pen's clock. */
    long time() {
        return System.currentTimeMillis();
    }

    /** The pen samples its tip 125 times a second: one dot every 8 ms, by its own clock and in real time. */
    private void write(float x, float y, int pressure, DotType type) {
        try {
            Thread.sleep(8);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        lastDotTime = Math.max(time(), lastDotTime + 8);
        Dot dot = new Dot(writing.sectionId, writing.ownerId, writing.noteId, writing.pageId, x, y,
                pressure, lastDotTime, type.getValue());
        writing.dots.add(dot);
        if (!MultiPenCtrl.getInstance().written(this, dot)) writingOffline = true;
    }

    /** What the pen does after too many wrong PINs: it forgets its PIN and its offline strokes. */
    void reset() {
        pin = null;
        wrongPins = 0;
        memory.clear();
    }
}
