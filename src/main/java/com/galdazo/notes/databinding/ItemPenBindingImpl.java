/*
 * Binds a PenAsDevice row to its views: the pen's stored name, or else the Bluetooth device's name
 * or address, goes to penAddress; a new-pen or last-connected status goes to the two status texts;
 * the onConnect flag shows or hides the progress bar. Each setter stores its value, sets its bit
 * in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under
 * the lock and updates only the views whose inputs changed. invalidateAll sets the full-rebind bit
 * 0x4, which both update masks (0x5 and 0x6) include, so the constructor's call refreshes every
 * view once.
 */
package com.galdazo.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdazo.notes.R;
import com.galdazo.notes.util.BindingUtilKt;

public class ItemPenBindingImpl extends ItemPenBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view2 has no binding expression, so it is found by its id and stored at index 5 of the
        // bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view2, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemPenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 6 slots, indices 0 to 5, and the private constructor reads
        // each slot by a fixed position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemPenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange never has
        // anything to react to.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag each bound view carried in the inflated layout, once mapping has used it.
        this.mboundView0.setTag(null);
        this.penAddress.setTag(null);
        this.penProgress.setTag(null);
        this.penStatus.setTag(null);
        this.penStatusUsed.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the views stay as inflated until a setter
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone is enough: every update branch tests
                // a mask that contains it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setter or invalidateAll until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (28 == variableId) {
            setItem((com.galdazo.notes.database.PenAsDevice) variable);
        }
        else if (44 == variableId) {
            setOnConnect((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.galdazo.notes.database.PenAsDevice Item) {
        // The field is written before the bit is set under the same lock executeBindings takes, so
        // a pass that sees bit 0x1 also reads this item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setOnConnect(@Nullable java.lang.Boolean OnConnect) {
        // Null is accepted; the bind step unboxes it as false, which hides the progress bar.
        this.mOnConnect = OnConnect;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter running during this pass sets a
        // fresh bit and gets a pass of its own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdazo.notes.database.PenAsDevice item = mItem;
        // The locals start at defaults and are filled only in branches whose flags are set; views
        // are written only under those same masks.
        com.galdazo.notes.database.Pen itemPenDatabase = null;
        android.bluetooth.BluetoothDevice itemDevice = null;
        java.lang.Boolean onConnect = mOnConnect;
        boolean onConnectBoolean = false;
        java.lang.String itemDeviceName = null;
        boolean itemDeviceNameNull = false;
        java.lang.String itemDeviceAddress = null;
        boolean itemPenNull = false;
        boolean itemPenNotNull = false;
        java.lang.String itemPenPenName = null;
        java.lang.String itemDeviceNameNullItemDeviceAddressItemDeviceName = null;
        java.lang.String itemPenNotNullItemPenPenNameItemDeviceName = null;
        int onConnectViewVISIBLEViewGONE = 0;
        java.lang.String androidStringPenSearchNewPen = null;
        java.lang.String formatItemPenLastConnectedDateString = null;
        java.lang.String stringFormatPenSearchUsedPen = null;
        java.lang.String itemPenNullEmptyStringFormatPenSearchUsedPen = null;

        // Runs when the item changed or on a full rebind. A null item leaves pen null, which takes
        // the no-pen path.
        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.pen
                    itemPenDatabase = item.getPen();
                }

                // read item.pen == null
                itemPenNull = (itemPenDatabase) == (null);
                // read item.pen != null
                itemPenNotNull = (itemPenDatabase) != (null);
            // Derived bits steer the later reads: no pen sets 0x40 and 0x400, and a pen sets 0x20
            // and 0x200, so the last-connected text under 0x200 is built only when a pen exists.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemPenNull) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }
            // 0x100 selects the pen-name path and 0x80 the device-name path; exactly one of them
            // is set whenever this block runs.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemPenNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read item.pen == null ? @string/LS_Pen_search_new_pen : ""
                androidStringPenSearchNewPen = itemPenNull ? penStatus.getResources().getString(R.string.LS_Pen_search_new_pen) : "";
        }
        // Runs when onConnect changed or on a full rebind; safeUnbox turns a null Boolean into
        // false.
        if ((dirtyFlags & 0x6L) != 0) {
                // read onConnect
                onConnectBoolean = androidx.databinding.ViewDataBinding.safeUnbox(onConnect);
            if((dirtyFlags & 0x6L) != 0) {
                if(onConnectBoolean) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read onConnect ? View.VISIBLE : View.GONE
                onConnectViewVISIBLEViewGONE = onConnectBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // The device is read only when there is no pen. Example: a device with a null name sets
        // 0x10, so the address is read and shown; a non-null name sets 0x8, and the name is shown.
        if ((dirtyFlags & 0x80L) != 0) {
                if (item != null) {
                    // read item.device
                    itemDevice = item.getDevice();
                }
                if (itemDevice != null) {
                    // read item.device.name
                    itemDeviceName = itemDevice.getName();
                }

                // read item.device.name == null
                itemDeviceNameNull = (itemDeviceName) == (null);
            if((dirtyFlags & 0x80L) != 0) {
                if(itemDeviceNameNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        if ((dirtyFlags & 0x100L) != 0) {
                if (itemPenDatabase != null) {
                    // read item.pen.penName
                    itemPenPenName = itemPenDatabase.getPenName();
                }
        }

        // Puts the pen's last-connected date string into the used-pen resource format; this runs
        // only when a pen exists.
        if ((dirtyFlags & 0x200L) != 0) {
                if (itemPenDatabase != null) {
                    // read item.pen.lastConnectedDateString
                    formatItemPenLastConnectedDateString = itemPenDatabase.getLastConnectedDateString();
                }

                // read String.format(@string/LS_Pen_search_used_pen, item.pen.lastConnectedDateString)
                stringFormatPenSearchUsedPen = String.format(penStatusUsed.getResources().getString(R.string.LS_Pen_search_used_pen), formatItemPenLastConnectedDateString);
        }

        // With no pen the used-pen text is blank; the formatted string is read only when a pen
        // exists, so its null default never reaches the view.
        if ((dirtyFlags & 0x5L) != 0) {
                // read item.pen == null ? "" : String.format(@string/LS_Pen_search_used_pen, item.pen.lastConnectedDateString)
                itemPenNullEmptyStringFormatPenSearchUsedPen = itemPenNull ? "" : stringFormatPenSearchUsedPen;
        }

        // The address is read only on the path where the device name is null.
        if ((dirtyFlags & 0x10L) != 0) {
                if (itemDevice != null) {
                    // read item.device.address
                    itemDeviceAddress = itemDevice.getAddress();
                }
        }

        if ((dirtyFlags & 0x80L) != 0) {
                // read item.device.name == null ? item.device.address : item.device.name
                itemDeviceNameNullItemDeviceAddressItemDeviceName = itemDeviceNameNull ? itemDeviceAddress : itemDeviceName;
        }

        // Final penAddress text is the pen name if a pen is stored, else the device name, else the
        // device address; a null item or device ends as null.
        if ((dirtyFlags & 0x5L) != 0) {
                // read item.pen != null ? item.pen.penName : (item.device.name == null ? item.device.address : item.device.name)
                itemPenNotNullItemPenPenNameItemDeviceName = itemPenNotNull ? itemPenPenName : itemDeviceNameNullItemDeviceAddressItemDeviceName;
        }

        if ((dirtyFlags & 0x5) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.penAddress, itemPenNotNullItemPenPenNameItemDeviceName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.penStatus, androidStringPenSearchNewPen);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.penStatusUsed, itemPenNullEmptyStringFormatPenSearchUsedPen);
            // penStatusUsed follows the pen check, matching its blank text when no pen exists.
            BindingUtilKt.setVisibleOrGone(this.penStatusUsed, itemPenNotNull);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Example: onConnect true gives VISIBLE; false or null gives GONE.
            this.penProgress.setVisibility(onConnectViewVISIBLEViewGONE);
        }
    }
    // dirty flag: 0x1 item, 0x2 onConnect, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
