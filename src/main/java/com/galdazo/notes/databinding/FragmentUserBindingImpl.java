/*
 * Binds a User's email and user name into two text views of the user screen, and redraws them only
 * when a bit in mDirtyFlags says something changed. The constructor maps the layout's views into
 * an eight-slot array and passes seven of them to the parent binding. It then marks everything
 * dirty, so the first executeBindings pass fills the text. setUser (or setVariable) sets bit 0x1
 * and invalidateAll sets 0x2, and each then asks for a rebind. executeBindings reads and clears
 * the flags under the object's lock, then writes both texts.
 */
package com.galdazo.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;
import com.galdazo.notes.model.User;

public class FragmentUserBindingImpl extends FragmentUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 3 to 7 of the bindings array are filled by looking up these IDs. Slots 0 to 2 (the
        // root, the user name field and the email text) are not listed here, and the constructor
        // clears their tags after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textChangePassword, 3);
        sViewsWithIds.put(R.id.textSignOut, 4);
        sViewsWithIds.put(R.id.pbSignOut, 5);
        sViewsWithIds.put(R.id.textDeleteAccount, 6);
        sViewsWithIds.put(R.id.pbDeleteAccount, 7);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, so every bit is set before invalidateAll runs. Bit 0x1 marks a new user, bit
     * 0x2 a full invalidate, and any nonzero value counts as a pending rebind.
     */
    private long mDirtyFlags = -1L;

    public FragmentUserBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the length of the bindings array, one slot for each index from 0 to 7 that the
        // private constructor reads.
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentUserBindingImpl(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // The 0 means no observable fields are tracked, which matches onFieldChange returning
        // false. The array indices feed the parent's parameters in its order: progress bars from
        // slots 7 and 5, text views from 3, 6, 2 and 4, and the edit text from 1.
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[7]
                , (ProgressBar) bindings[5]
                , (MaterialTextView) bindings[3]
                , (MaterialTextView) bindings[6]
                , (MaterialTextView) bindings[2]
                , (MaterialTextView) bindings[4]
                , (TextInputEditText) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textEmail.setTag(null);
        this.textUserName.setTag(null);
        // Stores this binding on the root view so it can be fetched again from that view later.
        setRootTag(root);
        // Runs last, after every field is assigned, so the rebind it requests finds the text views
        // ready.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2 instead of adding to them. The 0x3 mask in
            // executeBindings still matches it, so both texts are rewritten.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 93 is the same ID that setUser passes to notifyPropertyChanged. Any other ID leaves the
        // binding unchanged and returns false, telling the caller the variable was not accepted.
        if (93 == variableId) {
            setUser((User) variable);

        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable User User) {
        // The field is written before the flag is set, so executeBindings, which reads mUser after
        // taking the flags, sees the new user. A null user is allowed.
        this.mUser = User;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setUser that arrives during the
        // view writes sets fresh bits for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String textUserNameGetUserName = null;
        java.lang.String textEmailGetEmail = null;
        com.galdazo.notes.model.User user = mUser;

        // The 0x3 mask covers both the user bit and the invalidate bit. Example: right after
        // construction the flags are 0x2, and 0x2 & 0x3 = 2, so both texts are written even if no
        // user has been set. With a null user both strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (user != null) {
                // read user.email
                textEmailGetEmail = user.getEmail();
                // read user.userName
                textUserNameGetUserName = user.getUserName();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.textEmail.setText(textEmailGetEmail);
            // The user name goes through TextViewBindingAdapter.setText, which leaves the view
            // alone when the new text equals the current text. The email uses a plain setText.
            TextViewBindingAdapter.setText(this.textUserName, textUserNameGetUserName);
        }
    }
}
// flag mapping
//   flag 0 (0x1L): user
//   flag 1 (0x2L): null
// end
