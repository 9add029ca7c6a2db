/*
 * Builds a settings row from a data-binding layout, filling its title, description, icons, switch
 * and spinner state from XML attributes at construction and from setters later. User input on the
 * switch or spinner sets dataSettle. After that, the one-argument setChecked and
 * setSpinnerPosition return early, so later programmatic refreshes cannot undo a choice the user
 * made. Listeners are installed separately for the switch click, the spinner selection and the
 * whole row.
 */
package com.galdazo.notes.ui.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.galdazo.notes.R
import com.galdazo.notes.databinding.ViewMemuBtnBinding

class MenuBtnView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val binder: ViewMemuBtnBinding

    init {
        binder =
            ViewMemuBtnBinding.inflate(LayoutInflater.from(context), this, true)
        // Attributes are read by raw index into the MenuBtnView styleable array, so the indices
        // have to match the declared attribute order; the array is recycled once every value has
        // been copied into the binding.
        val defaultArray = context.obtainStyledAttributes(attrs, R.styleable.MenuBtnView, defStyleAttr, 0)
        setTitle(defaultArray.getString(9))
        setTitleColor(defaultArray.getColor(10, Color.WHITE))
        setDesc(defaultArray.getString(1))
        setNotify(defaultArray.getBoolean(7, false))
        setNavText(defaultArray.getString(6))
        setLeftIcon(defaultArray.getDrawable(5))
        setChecked(defaultArray.getBoolean(0, false))
        setIsStatus(defaultArray.getBoolean(3, false))
        binder.rightIcon = defaultArray.getDrawable(8)
        binder.isSwitchMode = defaultArray.getBoolean(4, false)
        binder.isSpinner = defaultArray.getBoolean(2, false)
        binder.titleColor = defaultArray.getColor(10, Color.WHITE)
        defaultArray.recycle()
    }

    // Set once the user has changed the switch or spinner; later programmatic updates are then ignored
    @JvmField
    var dataSettle = false
    fun setOnCheckListener(listener: MenuBtnViewListener) {
        // A click listener rather than a checked-change listener, so only user taps report here,
        // not setChecked calls.
        binder.menubtnSwitcher.setOnClickListener {
            listener.onChecked(binder.menubtnSwitcher.isChecked)
            dataSettle = true
        }
    }

    fun setTitle(title: String?) {
        binder.title = title
        binder.executePendingBindings()
    }

    fun setTitleColor(@ColorInt color: Int) {
        // No executePendingBindings here, so the colour shows on the next binding pass rather than
        // immediately.
        binder.titleColor = color
    }

    fun setDesc(desc: String?) {
        binder.desc = desc
        binder.executePendingBindings()
    }

    fun setIsStatus(isStatus: Boolean) {
        binder.isStatus = isStatus
        binder.executePendingBindings()
    }

    fun setNotify(notify: Boolean) {
        binder.notify = notify
        binder.executePendingBindings()
    }

    fun setNavText(navText: String?) {
        binder.navText = navText
        binder.executePendingBindings()
    }

    fun setLeftIcon(bm: Drawable?) {
        binder.leftIcon = bm
        binder.executePendingBindings()
    }

    fun setChecked(isChecked: Boolean) {
        if (dataSettle) {
            return
        }
        binder.isChecked = isChecked
        binder.executePendingBindings()
        // Skips the switch's state transition so a programmatically set state appears at once.
        jumpDrawablesToCurrentState()
    }

    /**
     * Applies the state even after dataSettle is set, unlike the one-argument overload.
     */
    fun setChecked(isChecked: Boolean, isManually: Boolean) {
        binder.isChecked = isChecked
        binder.executePendingBindings()
        jumpDrawablesToCurrentState()
    }

    fun setSpinnerPosition(position: Int) {
        if (dataSettle) {
            return
        }
        binder.menubtnSpinner.setSelection(position)
    }

    fun getSpinnerPosition(): Int {
        return binder.menubtnSpinner.selectedItemPosition
    }

    fun setSpinnerContent(array: Int) {
        val adapter = ArrayAdapter.createFromResource(
            context,
            array,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        binder.menubtnSpinner.adapter = adapter
    }

    fun setSpinnerListener(listener: MenuBtnViewSpinnerListener) {
        // The first selection event comes from the initial layout, not from the user
        var spinnerSettled = false
        binder.menubtnSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // For example, with an adapter whose initial position is 0, the layout reports
                // position 0 once; that call is dropped, and only later selections reach the
                // listener and set dataSettle.
                if (!spinnerSettled) {
                    spinnerSettled = true
                    return
                }
                listener.onChanged(position)
                dataSettle = true
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        binder.root.setOnClickListener(l)
    }

    override fun onViewRemoved(child: View?) {
        // Re-selects the current position before the superclass handles the removal.
        binder.menubtnSpinner.setSelection(binder.menubtnSpinner.selectedItemPosition)
        super.onViewRemoved(child)
    }
}
