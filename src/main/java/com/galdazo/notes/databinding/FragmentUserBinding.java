/*
 * Abstract data binding for the user screen. It exposes the layout's two progress bars, four text
 * views and the name field, and it keeps the bound User in mUser, which only subclasses can
 * assign. setUser is left to the concrete subclass, and getUser reads mUser back. The inflate and
 * bind factories pass the user layout id to the data binding library.
 */
package com.galdazo.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.galdazo.notes.R;
import com.galdazo.notes.model.User;

public abstract class FragmentUserBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbDeleteAccount;

  @NonNull
  public final ProgressBar pbSignOut;

  @NonNull
  public final MaterialTextView textChangePassword;

  @NonNull
  public final MaterialTextView textDeleteAccount;

  @NonNull
  public final MaterialTextView textEmail;

  @NonNull
  public final MaterialTextView textSignOut;

  @NonNull
  public final TextInputEditText textUserName;

  @Bindable
  protected User mUser;

  protected FragmentUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pbDeleteAccount, ProgressBar pbSignOut, MaterialTextView textChangePassword,
      MaterialTextView textDeleteAccount, MaterialTextView textEmail,
      MaterialTextView textSignOut, TextInputEditText textUserName) {
    // Fields are fixed at construction, and each one is a view the subclass has already found in
    // the layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.pbDeleteAccount = pbDeleteAccount;
    this.pbSignOut = pbSignOut;
    this.textChangePassword = textChangePassword;
    this.textDeleteAccount = textDeleteAccount;
    this.textEmail = textEmail;
    this.textSignOut = textSignOut;
    this.textUserName = textUserName;
  }

  /**
   * Abstract: how a new User, or null, is handled comes entirely from the concrete subclass.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding the library maps to the user layout, already attached to
    // the inflated view.
    return ViewDataBinding.<FragmentUserBinding>inflateInternal(inflater, R.layout.fragment_user, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserBinding>inflateInternal(inflater, R.layout.fragment_user, null, false, component);
  }

  public static FragmentUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id, not the view, decides which binding class the library builds.
    return (FragmentUserBinding)bind(component, view, R.layout.fragment_user);
  }
}
