/*
 * Binds the account screen's views to a set of variables: click and checked-change listeners, a
 * User, a CloudProviderManager and two Boolean switch states. Every setter except setCloudType
 * stores its value, sets its own bit in mDirtyFlags under the instance lock, reports the change
 * and asks for a rebind. executeBindings later copies the flags, clears them, and refreshes only
 * the views whose bits are set. The 0x4000 bit set by invalidateAll is part of every test, so it
 * forces a full pass. Provider state becomes an end icon and a tint colour on two status text
 * views, one for each cloud type.
 */
package com.galdazo.notes.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galdazo.notes.R;
import com.galdazo.notes.cloud.CloudType;
import com.galdazo.notes.util.BindingUtilKt;

/**
 * Bound views are reached through the superclass fields or the private mboundView fields below;
 * views that only carry an ID are listed in sViewsWithIds.
 */
public class FragmentAccountBindingImpl extends FragmentAccountBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the IDs of views used in no expression to slots 18 to 21 of the bindings array, so
        // mapBindings can place them after the tagged views in slots 0 to 17.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.myAccountSection, 18);
        sViewsWithIds.put(R.id.account_sync_now, 19);
        sViewsWithIds.put(R.id.accountDriveGoogle, 20);
        sViewsWithIds.put(R.id.accountDriveMS, 21);
    }
    /**
     * All bits start set, but the constructor's invalidateAll call replaces them with 0x4000
     * before any bind runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Private handles on views that executeBindings updates; each suffix is the view's slot in the
     * array filled by mapBindings.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.view.View mboundView10;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView11;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView12;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView14;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView15;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView7;
    @NonNull
    private final android.view.View mboundView8;

    public FragmentAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an array of 22 views, indexed by
        // the slot numbers used in sViewsWithIds and in the layout's tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These slots become the superclass's view fields; the 0 means no observable fields are
        // tracked, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[21]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[16]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[19]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
            );
        // Clearing each tag removes the marker mapBindings used to find the view.
        this.accountBtnSingIn.setTag(null);
        this.accountBtnUserInfo.setTag(null);
        this.accountResolveConflictsManually.setTag(null);
        this.accountSync.setTag(null);
        this.accountSyncAudio.setTag(null);
        this.accountSyncPref.setTag(null);
        this.accountWifi.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.google.android.material.textview.MaterialTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (com.google.android.material.textview.MaterialTextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.google.android.material.textview.MaterialTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.textview.MaterialTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.syncStateView.setTag(null);
        // setRootTag ties the root view to this binding so it can be found from the view later;
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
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
        if (70 == variableId) {
            setOnSyncConflictResolveListener((android.widget.CompoundButton.OnCheckedChangeListener) variable);
        }
        else if (58 == variableId) {
            setOnOffAutoUploadAllPlatforms((android.widget.CompoundButton.OnCheckedChangeListener) variable);
        }
        else if (71 == variableId) {
            setOnSyncNow((android.view.View.OnClickListener) variable);
        }
        else if (93 == variableId) {
            setUser((com.galdazo.notes.model.User) variable);
        }
        else if (86 == variableId) {
            setProvider((com.galdazo.notes.cloud.CloudProviderManager) variable);
        }
        else if (76 == variableId) {
            setOnWiFiStateListener((android.widget.CompoundButton.OnCheckedChangeListener) variable);
        }
        else if (51 == variableId) {
            setOnFakeSync((android.view.View.OnLongClickListener) variable);
        }
        else if (75 == variableId) {
            setOnUserInfo((android.view.View.OnClickListener) variable);
        }
        else if (95 == variableId) {
            setWifiOnly((java.lang.Boolean) variable);
        }
        else if (72 == variableId) {
            setOnSyncStateListener((android.widget.CompoundButton.OnCheckedChangeListener) variable);
        }
        else if (19 == variableId) {
            setIsOffAutoUploadAllPlatforms((java.lang.Boolean) variable);
        }
        else if (39 == variableId) {
            setOnAudioSyncStateListener((android.widget.CompoundButton.OnCheckedChangeListener) variable);
        }
        else if (66 == variableId) {
            setOnSignIn((android.view.View.OnClickListener) variable);
        }
        else if (4 == variableId) {
            setCloudType((com.galdazo.notes.cloud.CloudType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnSyncConflictResolveListener(@Nullable android.widget.CompoundButton.OnCheckedChangeListener OnSyncConflictResolveListener) {
        // The value is stored before its bit is set, so a bind that picks up the bit reads the new
        // value.
        this.mOnSyncConflictResolveListener = OnSyncConflictResolveListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged reports the same id that setVariable uses for this setter;
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Override
    public void setOnOffAutoUploadAllPlatforms(@Nullable android.widget.CompoundButton.OnCheckedChangeListener OnOffAutoUploadAllPlatforms) {
        this.mOnOffAutoUploadAllPlatforms = OnOffAutoUploadAllPlatforms;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setOnSyncNow(@Nullable android.view.View.OnClickListener OnSyncNow) {
        this.mOnSyncNow = OnSyncNow;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable com.galdazo.notes.model.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    @Override
    public void setProvider(@Nullable com.galdazo.notes.cloud.CloudProviderManager Provider) {
        this.mProvider = Provider;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    @Override
    public void setOnWiFiStateListener(@Nullable android.widget.CompoundButton.OnCheckedChangeListener OnWiFiStateListener) {
        this.mOnWiFiStateListener = OnWiFiStateListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    @Override
    public void setOnFakeSync(@Nullable android.view.View.OnLongClickListener OnFakeSync) {
        this.mOnFakeSync = OnFakeSync;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setOnUserInfo(@Nullable android.view.View.OnClickListener OnUserInfo) {
        this.mOnUserInfo = OnUserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setWifiOnly(@Nullable java.lang.Boolean WifiOnly) {
        this.mWifiOnly = WifiOnly;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    @Override
    public void setOnSyncStateListener(@Nullable android.widget.CompoundButton.OnCheckedChangeListener OnSyncStateListener) {
        this.mOnSyncStateListener = OnSyncStateListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setIsOffAutoUploadAllPlatforms(@Nullable java.lang.Boolean IsOffAutoUploadAllPlatforms) {
        this.mIsOffAutoUploadAllPlatforms = IsOffAutoUploadAllPlatforms;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setOnAudioSyncStateListener(@Nullable android.widget.CompoundButton.OnCheckedChangeListener OnAudioSyncStateListener) {
        this.mOnAudioSyncStateListener = OnAudioSyncStateListener;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setOnSignIn(@Nullable android.view.View.OnClickListener OnSignIn) {
        this.mOnSignIn = OnSignIn;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setCloudType(@Nullable com.galdazo.notes.cloud.CloudType CloudType) {
        // stored only; no rebind is requested
        this.mCloudType = CloudType;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy and clear under the lock: a setter called while binding sets its bit again in
        // mDirtyFlags and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read into a local once, so every view in this pass sees the same value.
        android.widget.CompoundButton.OnCheckedChangeListener onSyncConflictResolveListener = mOnSyncConflictResolveListener;
        android.widget.CompoundButton.OnCheckedChangeListener OnOffAutoUploadAllPlatforms = mOnOffAutoUploadAllPlatforms;
        android.view.View.OnClickListener onSyncNow = mOnSyncNow;
        com.galdazo.notes.model.User user = mUser;
        com.galdazo.notes.cloud.CloudProviderManager provider = mProvider;
        android.widget.CompoundButton.OnCheckedChangeListener onWiFiStateListener = mOnWiFiStateListener;
        android.view.View.OnLongClickListener onFakeSync = mOnFakeSync;
        android.view.View.OnClickListener onUserInfo = mOnUserInfo;
        java.lang.Boolean wifiOnly = mWifiOnly;
        android.widget.CompoundButton.OnCheckedChangeListener onSyncStateListener = mOnSyncStateListener;
        java.lang.Boolean isOffAutoUploadAllPlatforms = mIsOffAutoUploadAllPlatforms;
        android.widget.CompoundButton.OnCheckedChangeListener onAudioSyncStateListener = mOnAudioSyncStateListener;
        android.view.View.OnClickListener onSignIn = mOnSignIn;

        boolean userIsNull = false;
        boolean userIsNotNull = false;
        boolean userSynced = false;
        java.lang.String userUserName = null;
        boolean userSyncAudio = false;
        boolean userManualConflictsResolution = false;
        boolean googleDriveAutoUpload = false;
        boolean oneDriveAutoUpload = false;
        Drawable googleDriveDrawable = null;
        Drawable oneDriveDrawable = null;
        boolean wifiOnlyUnboxed = false;
        boolean isOffAutoUploadAllPlatformsUnboxed = false;
        boolean googleDriveActive = false;
        boolean oneDriveSignedIn = false;
        // Starts true so that, with auto upload on, the OneDrive line counts as active without
        // asking for its sign-in state.
        boolean oneDriveActive = true;
        int googleDriveColor = 0;
        int oneDriveColor = 0;

        // Mask 0x4008 is the user bit plus the full-rebind bit; with a null user the three user
        // switches are left unchecked, the name is null, and only the sign-in button stays
        // visible.
        if ((dirtyFlags & 0x4008L) != 0) {
            userIsNull = (user) == (null);
            userIsNotNull = (user) != (null);
            if (user != null) {
                userSynced = user.isSynced();
                userUserName = user.getUserName();
                userSyncAudio = user.isSyncAudio();
                userManualConflictsResolution = user.isManualConflictsResolution();
            }
        }
        // Mask 0x4010 is the provider bit plus the full-rebind bit; with a null provider both
        // auto-upload flags stay false, so both status views get the circle_8dp icon.
        if ((dirtyFlags & 0x4010L) != 0) {
            if (provider != null) {
                googleDriveAutoUpload = provider.isAutoUpload(CloudType.GOOGLE_DRIVE);
                oneDriveAutoUpload = provider.isAutoUpload(CloudType.ONE_DRIVE);
            }
            // without auto upload the signed-in state decides the tint
            dirtyFlags |= googleDriveAutoUpload ? 0x110000L : 0x88000L;
            // A false auto-upload flag adds the bit that the matching sign-in check below tests,
            // 0x8000 for Google Drive and 0x2000000 for OneDrive. For example, Google Drive auto
            // upload on adds 0x110000, which lacks 0x8000, so isSignedIn(GOOGLE_DRIVE) is skipped.
            dirtyFlags |= oneDriveAutoUpload ? 0x4400000L : 0x2200000L;
            // Each icon is loaded with the context of the view it goes on.
            Context context = this.mboundView14.getContext();
            if (googleDriveAutoUpload) {
                googleDriveDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_cloud_sync_sucess);
            } else {
                googleDriveDrawable = AppCompatResources.getDrawable(context, R.drawable.circle_8dp);
            }
            if (oneDriveAutoUpload) {
                oneDriveDrawable = AppCompatResources.getDrawable(this.mboundView15.getContext(), R.drawable.ic_cloud_sync_sucess);
            } else {
                oneDriveDrawable = AppCompatResources.getDrawable(this.mboundView15.getContext(), R.drawable.circle_8dp);
            }
        }
        if ((dirtyFlags & 0x4100L) != 0) {
            // safeUnbox turns a null Boolean into false, so a switch with no value set shows
            // unchecked.
            wifiOnlyUnboxed = ViewDataBinding.safeUnbox(wifiOnly);
        }
        if ((dirtyFlags & 0x4400L) != 0) {
            isOffAutoUploadAllPlatformsUnboxed = ViewDataBinding.safeUnbox(isOffAutoUploadAllPlatforms);
        }
        // Only reached after the provider block found auto upload off, since 0x8000 is set nowhere
        // else; the null check keeps a missing provider from being queried.
        if ((dirtyFlags & 0x8000L) != 0 && provider != null) {
            googleDriveActive = provider.isSignedIn(CloudType.GOOGLE_DRIVE);
        }
        if ((dirtyFlags & 0x2000000L) != 0 && provider != null) {
            oneDriveSignedIn = provider.isSignedIn(CloudType.ONE_DRIVE);
        }
        // Per cloud type the line is active when auto upload is on, and otherwise only when signed
        // in. For example, Google Drive with auto upload off and signed in gets text_green with
        // the circle icon; signed out it gets the empty colour.
        if ((dirtyFlags & 0x4010L) != 0) {
            if (googleDriveAutoUpload) {
                googleDriveActive = true;
            }
            if (!oneDriveAutoUpload) {
                oneDriveActive = oneDriveSignedIn;
            }
            dirtyFlags |= googleDriveActive ? 0x1000000L : 0x800000L;
            dirtyFlags |= oneDriveActive ? 0x40000L : 0x20000L;
            googleDriveColor = googleDriveActive
                    ? getColorFromResource(this.mboundView14, R.color.text_green)
                    : getColorFromResource(this.mboundView14, R.color.empty);
            oneDriveColor = oneDriveActive
                    ? getColorFromResource(this.mboundView15, R.color.text_green)
                    : getColorFromResource(this.mboundView15, R.color.empty);
        }

        // Visibility follows the user: the sign-in button shows only without a user, while the
        // user info button, the three user switches and mboundView4, 6, 7, 8, 10, 11 and 12 show
        // only with one.
        if ((dirtyFlags & 0x4008L) != 0) {
            BindingUtilKt.setVisibleOrGone(this.accountBtnSingIn, userIsNull);
            BindingUtilKt.setVisibleOrGone(this.accountBtnUserInfo, userIsNotNull);
            this.accountBtnUserInfo.setText(userUserName);
            BindingUtilKt.setVisibleOrGone(this.accountResolveConflictsManually, userIsNotNull);
            CompoundButtonBindingAdapter.setChecked(this.accountResolveConflictsManually, userManualConflictsResolution);
            BindingUtilKt.setVisibleOrGone(this.accountSyncAudio, userIsNotNull);
            CompoundButtonBindingAdapter.setChecked(this.accountSyncAudio, userSyncAudio);
            BindingUtilKt.setVisibleOrGone(this.accountSyncPref, userIsNotNull);
            CompoundButtonBindingAdapter.setChecked(this.accountSyncPref, userSynced);
            BindingUtilKt.setVisibleOrGone(this.mboundView10, userIsNotNull);
            BindingUtilKt.setVisibleOrGone(this.mboundView11, userIsNotNull);
            BindingUtilKt.setVisibleOrGone(this.mboundView12, userIsNotNull);
            BindingUtilKt.setVisibleOrGone(this.mboundView4, userIsNotNull);
            BindingUtilKt.setVisibleOrGone(this.mboundView6, userIsNotNull);
            BindingUtilKt.setVisibleOrGone(this.mboundView7, userIsNotNull);
            BindingUtilKt.setVisibleOrGone(this.mboundView8, userIsNotNull);
        }
        // Each listener block tests its own bit, so replacing one listener does not reapply the
        // others.
        if ((dirtyFlags & 0x5000L) != 0) {
            this.accountBtnSingIn.setOnClickListener(onSignIn);
        }
        if ((dirtyFlags & 0x4080L) != 0) {
            this.accountBtnUserInfo.setOnClickListener(onUserInfo);
        }
        if ((dirtyFlags & 0x4001L) != 0) {
            // The null second argument means no attribute-change listener is attached next to the
            // checked-change listener.
            CompoundButtonBindingAdapter.setListeners(this.accountResolveConflictsManually, onSyncConflictResolveListener, null);
        }
        if ((dirtyFlags & 0x4400L) != 0) {
            // accountSync's checked state comes from isOffAutoUploadAllPlatforms under bit 0x400,
            // separate from its listener under 0x2, so either can change without the other.
            CompoundButtonBindingAdapter.setChecked(this.accountSync, isOffAutoUploadAllPlatformsUnboxed);
        }
        if ((dirtyFlags & 0x4002L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.accountSync, OnOffAutoUploadAllPlatforms, null);
        }
        if ((dirtyFlags & 0x4800L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.accountSyncAudio, onAudioSyncStateListener, null);
        }
        if ((dirtyFlags & 0x4200L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.accountSyncPref, onSyncStateListener, null);
        }
        if ((dirtyFlags & 0x4100L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.accountWifi, wifiOnlyUnboxed);
        }
        if ((dirtyFlags & 0x4020L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.accountWifi, onWiFiStateListener, null);
        }
        if ((dirtyFlags & 0x4004L) != 0) {
            // The same click listener goes on both mboundView12 and syncStateView, so tapping
            // either one runs the same action.
            this.mboundView12.setOnClickListener(onSyncNow);
            this.syncStateView.setOnClickListener(onSyncNow);
        }
        if ((dirtyFlags & 0x4040L) != 0) {
            // The long click on mboundView12 is bound to its own bit, apart from the short click
            // set just above.
            this.mboundView12.setOnLongClickListener(onFakeSync);
        }

        if ((dirtyFlags & 0x4010L) != 0) {
            // The status views get the colour and end icon worked out in the provider block; when
            // only other variables changed this is skipped and the last icon stays in place.
            BindingUtilKt.drawableTintColor(this.mboundView14, googleDriveColor);
            TextViewBindingAdapter.setDrawableEnd(this.mboundView14, googleDriveDrawable);
            BindingUtilKt.drawableTintColor(this.mboundView15, oneDriveColor);
            TextViewBindingAdapter.setDrawableEnd(this.mboundView15, oneDriveDrawable);
        }
    }
}
