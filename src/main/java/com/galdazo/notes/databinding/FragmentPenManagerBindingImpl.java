/*
 * Updates the fragment_pen_manager views from the two bindable variables, pen and penList. Each
 * setter stores its value, sets its own dirty bit under the lock and requests a rebind;
 * invalidateAll sets a third bit that stands for every expression. executeBindings takes a
 * snapshot of the flags, clears them, and recomputes only the view groups whose masks overlap the
 * snapshot. Pen state drives the current-pen text and its companions, and list state drives the
 * grid, its heading and the divider.
 */
package com.galdazo.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdazo.notes.R;

public class FragmentPenManagerBindingImpl extends FragmentPenManagerBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only the three views without binding expressions are found by id; the rest are located
    // through their binding tags.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.pmTextAction, 7);
    sViewsWithIds.put(R.id.pmTextAddPen, 8);
    sViewsWithIds.put(R.id.pmTextEditPen, 9);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @NonNull
  private final android.view.View mboundView2;

  @Override
  protected void executeBindings() {
    // Copies and clears the flags under the same lock the setters use, so a bit set during the
    // pass is kept for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.util.List<com.galdazo.notes.database.Pen> penList = mPenList;
    com.galdazo.notes.database.Pen pen = mPen;
    boolean penListNotEmpty = false;
    boolean penPenNameNotNull = false;
    java.lang.String penPenName = null;
    // 0x5 is penList (0x1) plus the all bit (0x4); for example, a call to setPenList alone leaves
    // 0x1, so this block runs.
    if ((dirtyFlags & 0x5L) != 0) {
      // a null list counts as not empty
      penListNotEmpty = !(penList != null ? penList.isEmpty() : false);
    }
    // 0x6 is pen (0x2) plus the all bit; if only setPenList ran, 0x1 & 0x6 is 0 and the pen views
    // are left untouched.
    if ((dirtyFlags & 0x6L) != 0) {
      if (pen != null) {
        // read pen.penName
        penPenName = pen.getPenName();
      }
      // With a null pen, the name stays null and the flag is false.
      penPenNameNotNull = penPenName != null;
    }
    // mboundView2, pmTextConnected and pmTextCurrentPen all share one flag, so they are shown or
    // hidden together depending on whether a pen name exists.
    if ((dirtyFlags & 0x6L) != 0) {
      com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.mboundView2, penPenNameNotNull);
      com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.pmTextConnected, penPenNameNotNull);
      // Receives null when there is no pen or the pen has no name.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pmTextCurrentPen, penPenName);
      com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.pmTextCurrentPen, penPenNameNotNull);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // The grid, its heading and view3 switch together on a single flag computed from the list.
      com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.pmGridPenOthers, penListNotEmpty);
      com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.pmTextPensOther, penListNotEmpty);
      com.galdazo.notes.util.BindingUtilKt.setVisibleOrGone(this.view3, penListNotEmpty);
    }
  }

  public FragmentPenManagerBindingImpl(@Nullable  androidx.databinding.DataBindingComponent bindingComponent, @NonNull  android.view.View root) {
    // 10 is the total number of slots, indices 0 to 9, one for each view in the mapped layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentPenManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot indices do not follow parameter order; for example, the grid comes from slot 6 and the
    // connected label from slot 1.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // mboundView2 has no field in the parent class, so this class keeps it privately for the
    // pen-name visibility update.
    this.mboundView2 = (android.view.View) bindings[2];
    this.mboundView2.setTag(null);
    // Clears the binding tags on the views that mapBindings located by tag, once they are mapped.
    this.pmGridPenOthers.setTag(null);
    this.pmTextConnected.setTag(null);
    this.pmTextCurrentPen.setTag(null);
    this.pmTextPensOther.setTag(null);
    this.view3.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial value of mDirtyFlags with 0x4, which still matches both 0x5
    // and 0x6, so the first pass fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x4 overlaps both masks in executeBindings, so a full invalidation refreshes the pen
            // views and the list views alike.
            mDirtyFlags = 0x4L;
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
    // The ids 80 and 79 route to the two setters, and each setter passes the same id to
    // notifyPropertyChanged; any other id returns false and changes nothing.
    if (80 == variableId) {
      setPenList((java.util.List<com.galdazo.notes.database.Pen>) variable);
    }
    else if (79 == variableId) {
      setPen((com.galdazo.notes.database.Pen) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPenList(@Nullable java.util.List<com.galdazo.notes.database.Pen> PenList) {
    this.mPenList = PenList;
    synchronized(this) {
      // ORs the bit in rather than overwriting it, so pending bits from other setters survive
      // until the next pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(80);
    super.requestRebind();
  }

  public void setPen(@Nullable com.galdazo.notes.database.Pen Pen) {
    this.mPen = Pen;
    synchronized(this) {
        // Only bit 0x2 is set here, so the next pass recomputes the pen views and skips the list
        // views.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(79);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable fields are registered; the constructor passed a local
    // field count of 0.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): penList
      flag 1 (0x2L): pen
      flag 2 (0x4L): null
  flag mapping end*/
}
