/*
 * Implements the bindings for the menu-button layout by copying each bindable value onto the
 * title, description and navigation-text views, the spinner and the switch. Each setter stores its
 * value, sets one bit in mDirtyFlags, notifies listeners under a numeric property id and requests
 * a rebind. executeBindings later snapshots and clears the flags and updates only the views whose
 * inputs changed. Bit 0x800 stands for a full refresh, and every mask tested in executeBindings
 * includes it, so invalidateAll rewrites every view. Flag reads and writes are all done under the
 * object's lock.
 */
package com.galdazo.notes.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galdazo.notes.R;

public class ViewMemuBtnBindingImpl extends ViewMemuBtnBinding {

    /**
     * Both tables are null, so mapBindings is given no included layouts and no extra id mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * executeBindings writes to each text view separately. View 1 gets the title, the left icon,
     * the notify drawable, the title size and the title colour. View 2 gets the description and
     * its size. View 3 gets the navigation text and the right icon.
     */
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView1;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView2;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView3;

    public ViewMemuBtnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array from the inflated tree. Slots 0 to 3 become the
        // private views, and slots 4 and 5 become the switch and spinner passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewMemuBtnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Spinner) bindings[5]
            , (android.widget.Switch) bindings[4]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The mapping step has already read each view's tag, so all six tags are reset to null
        // after capture.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.menubtnSpinner.setTag(null);
        this.menubtnSwitcher.setTag(null);
        // setRootTag links the root to this binding. invalidateAll then queues the first full
        // pass, so every view is filled even before any setter runs.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any other pending bits. Nothing is lost,
                // because 0x800 matches every mask in executeBindings.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has marked work that executeBindings has not
            // yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps each property id to its setter, using the same id that setter passes to
        // notifyPropertyChanged; for example, 90 calls setTitle. An id not listed returns false,
        // and a value of the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (22 == variableId) {
            setIsSpinner((Boolean) variable);
        }
        else if (38 == variableId) {
            setNotify((Boolean) variable);
        }
        else if (24 == variableId) {
            setIsSwitchMode((Boolean) variable);
        }
        else if (5 == variableId) {
            setDesc((String) variable);
        }
        else if (13 == variableId) {
            setIsChecked((Boolean) variable);
        }
        else if (23 == variableId) {
            setIsStatus((Boolean) variable);
        }
        else if (30 == variableId) {
            setLeftIcon((Drawable) variable);
        }
        else if (32 == variableId) {
            setNavText((String) variable);
        }
        else if (90 == variableId) {
            setTitle((String) variable);
        }
        else if (88 == variableId) {
            setRightIcon((Drawable) variable);
        }
        else if (91 == variableId) {
            setTitleColor((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSpinner(@Nullable Boolean IsSpinner) {
        // Every setter follows this order: store the field, set its own bit (0x1 here, up to 0x400
        // for setTitleColor), notify listeners, then request a rebind. Because the bits are
        // distinct, several setter calls before one pass merge into a single update.
        this.mIsSpinner = IsSpinner;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setNotify(@Nullable Boolean Notify) {
        this.mNotify = Notify;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setIsSwitchMode(@Nullable Boolean IsSwitchMode) {
        this.mIsSwitchMode = IsSwitchMode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setDesc(@Nullable String Desc) {
        this.mDesc = Desc;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setIsChecked(@Nullable Boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setIsStatus(@Nullable Boolean IsStatus) {
        this.mIsStatus = IsStatus;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setLeftIcon(@Nullable Drawable LeftIcon) {
        this.mLeftIcon = LeftIcon;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setNavText(@Nullable String NavText) {
        this.mNavText = NavText;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }
    @Override
    public void setRightIcon(@Nullable Drawable RightIcon) {
        this.mRightIcon = RightIcon;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    @Override
    public void setTitleColor(@Nullable Integer TitleColor) {
        this.mTitleColor = TitleColor;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the clear happen together under the lock. A setter called while
            // views are being updated therefore sets its bit for the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so the whole pass works on one consistent set of
        // values.
        java.lang.Boolean IsSpinner = mIsSpinner;
        java.lang.Boolean Notify = mNotify;
        java.lang.Boolean IsSwitchMode = mIsSwitchMode;
        java.lang.String Desc = mDesc;
        java.lang.Boolean IsChecked = mIsChecked;
        java.lang.Boolean IsStatus = mIsStatus;
        android.graphics.drawable.Drawable LeftIcon = mLeftIcon;
        java.lang.String NavText = mNavText;
        java.lang.String Title = mTitle;
        android.graphics.drawable.Drawable RightIcon = mRightIcon;
        java.lang.Integer TitleColor = mTitleColor;
        int spinnerVisibility = 0;
        android.graphics.drawable.Drawable notifyDrawable = null;
        boolean notSwitchMode = false;
        int switcherVisibility = 0;
        int descVisibility = 0;
        boolean isChecked = false;
        float descTextSize = 0f;
        float titleTextSize = 0f;
        boolean hasLeftIcon = false;
        boolean hasRightIcon = false;
        int titleColor = 0;
        boolean notSpinner = false;
        int navTextVisibility = 0;

        // Bits above 0x800 that are set in the blocks below exist only in the local copy. They
        // record which branch a value took and gate later steps in this pass; for example,
        // 0x8000000 records a false switch mode.
        if ((dirtyFlags & 0x801L) != 0) {
            // safeUnbox turns null into false, so an unset IsSpinner hides the spinner with GONE.
            boolean isSpinner = ViewDataBinding.safeUnbox(IsSpinner);
            if(isSpinner) {
                    dirtyFlags |= 0x2000000L;
            }
            else {
                    dirtyFlags |= 0x1000000L;
            }
            // read isSpinner ? View.VISIBLE : View.GONE
            spinnerVisibility = isSpinner ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x802L) != 0) {
            // A true Notify puts the small_red drawable at the end of the title view, while false
            // or null clears it.
            boolean notify = ViewDataBinding.safeUnbox(Notify);
            if(notify) {
                    dirtyFlags |= 0x20000000L;
            }
            else {
                    dirtyFlags |= 0x10000000L;
            }
            // read notify ? @drawable/small_red : null
            notifyDrawable = notify ? AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.small_red) : null;
        }
        // Runs when either spinner or switch mode changed, because the navigation text depends on
        // both. The inner 0x804 test stops the switch visibility from being recomputed when only
        // the spinner changed.
        if ((dirtyFlags & 0x805L) != 0) {
            boolean isSwitchMode = ViewDataBinding.safeUnbox(IsSwitchMode);
            notSwitchMode = !isSwitchMode;
            if(notSwitchMode) {
                    dirtyFlags |= 0x8000000L;
            }
            else {
                    dirtyFlags |= 0x4000000L;
            }
            if ((dirtyFlags & 0x804L) != 0) {
                if(isSwitchMode) {
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }
                // read isSwitchMode ? View.VISIBLE : View.GONE
                switcherVisibility = isSwitchMode ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x808L) != 0) {
            // A null Desc hides the description with GONE, while an empty string still counts as
            // present and stays VISIBLE.
            if(Desc != null) {
                    dirtyFlags |= 0x80000000L;
            }
            else {
                    dirtyFlags |= 0x40000000L;
            }
            // read Desc != null ? View.VISIBLE : View.GONE
            descVisibility = (Desc != null) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x810L) != 0) {
            isChecked = ViewDataBinding.safeUnbox(IsChecked);
        }
        // With IsStatus true the description uses font_14sp, otherwise font_12sp. The title gets
        // font_22sp in either case, but only on passes where this bit or 0x800 is set.
        if ((dirtyFlags & 0x820L) != 0) {
            boolean isStatus = ViewDataBinding.safeUnbox(IsStatus);
            if(isStatus) {
                    dirtyFlags |= 0x820000L;
            }
            else {
                    dirtyFlags |= 0x410000L;
            }
            // read isStatus ? @dimen/font_14sp : @dimen/font_12sp
            descTextSize = mboundView2.getResources().getDimension(isStatus ? R.dimen.font_14sp : R.dimen.font_12sp);
            titleTextSize = mboundView1.getResources().getDimension(R.dimen.font_22sp);
        }
        if ((dirtyFlags & 0x840L) != 0) {
            // The branch bits set here are not read again. The icon itself is cleared below when
            // absent or when this group is not dirty.
            hasLeftIcon = LeftIcon != null;
            if(hasLeftIcon) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            hasRightIcon = RightIcon != null;
            if(hasRightIcon) {
                    dirtyFlags |= 0x80000L;
            }
            else {
                    dirtyFlags |= 0x40000L;
            }
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            // A null TitleColor unboxes to 0, and that int is applied as the colour.
            titleColor = ViewDataBinding.safeUnbox(TitleColor);
        }
        // read hasLeftIcon ? LeftIcon : null
        if ((dirtyFlags & 0x840L) == 0 || !hasLeftIcon) {
            // When the left icon is not dirty, this null is never applied, because the
            // setDrawableStart call is gated by the same mask.
            LeftIcon = null;
        }
        // Computed only when notSwitchMode is true; otherwise notSpinner stays false, which is all
        // the AND below needs. Example: IsSwitchMode false and IsSpinner false give notSwitchMode
        // true and notSpinner true, so the navigation text is VISIBLE. With IsSwitchMode true this
        // step is skipped and the text is GONE.
        if ((dirtyFlags & 0x8000000L) != 0) {
            notSpinner = !ViewDataBinding.safeUnbox(IsSpinner);
        }
        // read hasRightIcon ? RightIcon : @drawable/ic_keyboard_arrow_right_gray_24dp
        if ((dirtyFlags & 0xa00L) != 0) {
            // A null RightIcon falls back to the gray right-arrow drawable, so the navigation view
            // shows an end icon whenever this group is bound.
            if (!hasRightIcon) {
                RightIcon = AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.ic_keyboard_arrow_right_gray_24dp);
            }
        }
        else {
            // This null is never applied, because setDrawableEnd on view 3 runs only under the
            // 0xa00 mask.
            RightIcon = null;
        }
        if ((dirtyFlags & 0x805L) != 0) {
            // the nav text shows only when neither the switch nor the spinner is shown
            boolean showNavText = notSwitchMode && notSpinner;
            if(showNavText) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
            navTextVisibility = showNavText ? View.VISIBLE : View.GONE;
        }

        // Each write runs only when its group's mask matched, so views whose inputs did not change
        // keep their current state.
        if ((dirtyFlags & 0x840L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.mboundView1, LeftIcon);
        }
        if ((dirtyFlags & 0x802L) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.mboundView1, notifyDrawable);
        }
        if ((dirtyFlags & 0x820L) != 0) {
            // Both sizes are applied together under the IsStatus mask, since that block computes
            // both.
            TextViewBindingAdapter.setTextSize(this.mboundView1, titleTextSize);
            TextViewBindingAdapter.setTextSize(this.mboundView2, descTextSize);
        }
        // Title text has its own bit, 0x100, separate from the title colour and size, so setting
        // one does not rewrite the others.
        if ((dirtyFlags & 0x900L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, Title);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            this.mboundView1.setTextColor(titleColor);
        }
        if ((dirtyFlags & 0x808L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, Desc);
            this.mboundView2.setVisibility(descVisibility);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.mboundView3, RightIcon);
        }
        if ((dirtyFlags & 0x880L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, NavText);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            // Navigation visibility is applied under the combined spinner-or-switch mask, matching
            // the block that computed it.
            this.mboundView3.setVisibility(navTextVisibility);
        }
        if ((dirtyFlags & 0x801L) != 0) {
            this.menubtnSpinner.setVisibility(spinnerVisibility);
        }
        if ((dirtyFlags & 0x810L) != 0) {
            // A null IsChecked was unboxed to false, so the switch is left unchecked.
            CompoundButtonBindingAdapter.setChecked(this.menubtnSwitcher, isChecked);
        }
        if ((dirtyFlags & 0x804L) != 0) {
            this.menubtnSwitcher.setVisibility(switcherVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (the local field count is 0),
        // so no field change triggers a rebind here.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
