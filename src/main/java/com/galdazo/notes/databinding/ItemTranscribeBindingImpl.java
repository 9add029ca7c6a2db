/*
 * Turns an edit-mode flag and a language item into the visibility and text of the row's icons,
 * labels and progress indicator. Setters store the value, set a bit in mDirtyFlags under the
 * object lock and request a rebind. executeBindings later snapshots and clears those bits, derives
 * booleans from the item and updates only the views whose inputs are dirty. Bits from 0x10 upward
 * are set locally during one pass to record which branch each derived condition took.
 */
package com.galdazo.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galdazo.notes.R;
import com.galdazo.notes.model.MyScriptLang;
import com.galdazo.notes.util.BindingUtilKt;

public class ItemTranscribeBindingImpl extends ItemTranscribeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only content_check is located by id, and it fills binding slot 8, after the root and the
        // seven tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_check, 8);
    }

    public ItemTranscribeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a nine-element array: slot 0 is the root
        // FrameLayout, slots 1 to 7 are the tagged views and slot 8 is content_check.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemTranscribeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // The mapping tags are cleared once the views are captured; contentCheck was found by id,
        // so it has no such tag to clear.
        this.imageDelete.setTag(null);
        this.imgSetup.setTag(null);
        this.itemContent.setTag(null);
        this.switchLang.setTag(null);
        this.textLang.setTag(null);
        this.textPercent.setTag(null);
        this.textProgress.setTag(null);
        this.textSize.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view even if no variable
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the ones the setters pass to notifyPropertyChanged; any other id leaves
        // the binding unchanged and returns false.
        if (15 == variableId) {
            setIsEditMode((java.lang.Boolean) variable);
        }
        else if (28 == variableId) {
            setItem((com.galdazo.notes.model.MyScriptLang) variable);
        }
        else if (49 == variableId) {
            setOnDownload((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEditMode(@Nullable java.lang.Boolean IsEditMode) {
        this.mIsEditMode = IsEditMode;
        synchronized(this) {
            // Edit mode affects only the delete and setup icons, so its bit is tested through mask
            // 0xb but not 0xa.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.galdazo.notes.model.MyScriptLang Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setOnDownload(@Nullable java.lang.Boolean OnDownload) {
        this.mOnDownload = OnDownload;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset together under the lock, so a setter running during this pass
        // sets fresh bits that schedule another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isEditMode = mIsEditMode;
        MyScriptLang item = mItem;
        boolean isEditModeUnboxed = false;
        boolean itemIsExist = false;
        boolean itemNotExist = false;
        int itemProgress = 0;
        java.lang.String itemName = null;
        java.lang.String itemProgressText = null;
        java.lang.String itemSizeText = null;
        boolean itemIsActive = false;
        boolean itemHasProgress = false;
        boolean itemHasSize = false;

        // 0xb covers edit mode, item and full invalidation, and any of them requires the existence
        // and edit-mode values used by the delete and setup icons.
        if ((dirtyFlags & 0xbL) != 0) {
            isEditModeUnboxed = ViewDataBinding.safeUnbox(isEditMode);
            if (isEditModeUnboxed) {
                dirtyFlags |= 0x800L;
            }
            else {
                dirtyFlags |= 0x400L;
            }
            if (item != null) {
                itemIsExist = item.isExist();
            }
            itemNotExist = !itemIsExist;
            if (itemNotExist) {
                dirtyFlags |= 0x200L;
            }
            else {
                dirtyFlags |= 0x100L;
            }
            // Text, size and progress depend only on the item, so this part is skipped when only
            // edit mode changed.
            if ((dirtyFlags & 0xaL) != 0) {
                java.lang.String itemSize = null;
                if (item != null) {
                    itemProgress = item.getProgress();
                    itemName = item.getName();
                    itemSize = item.getSize();
                    itemIsActive = item.isActive();
                }
                // With a null item, progress stays 0, so the percent text is "0" and
                // itemHasProgress is true.
                itemProgressText = "" + itemProgress;
                // Progress of 0 or more counts as shown progress; for 40 on an item that does not
                // exist, the percent text reads "40" and the indicator is set to 40 and made
                // visible.
                itemHasProgress = itemProgress > -1;
                itemHasSize = itemSize != null;
                // A null size yields " null", but textSize is then hidden because itemHasSize is
                // false; a size of "12" gives " 12".
                itemSizeText = " " + itemSize;
                if (itemHasProgress) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
                if (itemHasSize) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
        }

        // a progress of -1 means the language has not been downloaded
        boolean itemNotDownloaded = false;
        // Bit 0x200 was set only when the item does not exist. Progress is read again because the
        // 0xa block may have been skipped, which would leave itemProgress at 0.
        if ((dirtyFlags & 0x200L) != 0) {
            if (item != null) {
                itemProgress = item.getProgress();
            }
            itemNotDownloaded = itemProgress == -1;
        }
        boolean itemNotExistWithProgress = false;
        if ((dirtyFlags & 0x2000L) != 0) {
            itemNotExistWithProgress = !(item != null ? item.isExist() : false);
        }
        // && binds tighter than ?:, so the size shows only when mask 0xa is dirty, a size is
        // present and the item does not exist.
        boolean showSize = (dirtyFlags & 0xaL) != 0 && itemHasSize ? itemNotExist : false;
        boolean showDelete = (dirtyFlags & 0xbL) != 0 && isEditModeUnboxed ? itemIsExist : false;

        boolean setupAvailable = false;
        if ((dirtyFlags & 0xbL) != 0) {
            // Setup is offered only for an item that does not exist and whose progress is exactly
            // -1.
            setupAvailable = itemNotExist && itemNotDownloaded;
            if (setupAvailable) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
        }
        boolean showProgress = (dirtyFlags & 0xaL) != 0 && itemHasProgress ? itemNotExistWithProgress : false;
        // Bit 0x20 is set exactly when setupAvailable is true, so the inner test always passes
        // there and showSetup reduces to setupAvailable and not edit mode. For example, progress
        // -1, an item that does not exist and edit mode off show the setup icon.
        boolean showSetup = (dirtyFlags & 0xbL) != 0 && setupAvailable ? ((dirtyFlags & 0x20L) != 0 ? !isEditModeUnboxed : false) : false;

        if ((dirtyFlags & 0xbL) != 0) {
            BindingUtilKt.setVisibleOrGone(this.imageDelete, showDelete);
            BindingUtilKt.setVisibleOrGone(this.imgSetup, showSetup);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            BindingUtilKt.setVisibleOrGone(this.switchLang, itemIsActive);
            TextViewBindingAdapter.setText(this.textLang, itemName);
            TextViewBindingAdapter.setText(this.textPercent, itemProgressText);
            BindingUtilKt.setVisibleOrGone(this.textPercent, showProgress);
            this.textProgress.setProgress(itemProgress);
            BindingUtilKt.setVisibleOrGone(this.textProgress, showProgress);
            BindingUtilKt.setVisibleOrGone(this.textSize, showSize);
            TextViewBindingAdapter.setText(this.textSize, itemSizeText);
        }
    }
    // 0x1: isEditMode, 0x2: item, 0x8: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
