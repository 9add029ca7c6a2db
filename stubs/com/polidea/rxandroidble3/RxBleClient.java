package com.polidea.rxandroidble3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import io.reactivex.rxjava3.core.Observable;

/**
 * Stand-in for RxAndroidBle's RxBleClient, of which the app only watches the Bluetooth state:
 * observeStateChanges() emits each change of the adapter's state, from its ACTION_STATE_CHANGED
 * broadcasts, for as long as it is subscribed.
 */
public class RxBleClient {
    /**
     * This stub's State has only BLUETOOTH_NOT_ENABLED and READY, and READY means only that the
     * adapter is on, unlike RxAndroidBle, whose State also reports a missing adapter and location
     * permission or services not granted or enabled.
     */
    public enum State {
        BLUETOOTH_NOT_ENABLED,
        READY
    }

    private final Context context;

    private RxBleClient(Context context) {
        this.context = context;
    }

    public static RxBleClient create(Context context) {
        return new RxBleClient(context.getApplicationContext());
    }

    public Observable<State> observeStateChanges() {
        Observable<State> changes = Observable.create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    emitter.onNext(state == BluetoothAdapter.STATE_ON ? State.READY : State.BLUETOOTH_NOT_ENABLED);
                }
            };
            ContextCompat.registerReceiver(context, receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
                    ContextCompat.RECEIVER_EXPORTED);
            emitter.setCancellable(() -> context.unregisterReceiver(receiver));
        });
        return changes.startWith(Observable.fromCallable(this::currentState)).distinctUntilChanged().skip(1);
    }

    private State currentState() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled() ? State.READY : State.BLUETOOTH_NOT_ENABLED;
    }
}
