/*
 * Shows a tips screen from the SDK's hw_fragment_gametips layout and forwards its continue,
 * register and tomato-register taps to the GuestTipsListener given through setListener.
 * shouldShowTips reads the "guestTipsShow" flag in the "information" preferences, and onStop
 * writes that flag back from the ignore checkbox. The view is hidden while paused and shown again
 * on resume.
 */
package com.torrelia.npqo

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.quickgame.android.sdk.R

class GuestTipsFragment : BaseTipsFragment() {

    interface GuestTipsListener {
        fun onContinueClick()
        fun onRegisterClick()
        fun onTomatoRegisterClick()
    }

    companion object {
        @JvmStatic
        fun shouldShowTips(activity: Activity): Boolean {
            val prefs = activity.getSharedPreferences("information", Context.MODE_PRIVATE)
            // Defaults to true, so the tips show until onStop has once stored false.
            return prefs.getBoolean("guestTipsShow", true)
        }

        @JvmStatic
        fun newInstance(): GuestTipsFragment {
            return GuestTipsFragment()
        }

        fun setTipsShown(context: Context, shown: Boolean) {
            val editor = context.getSharedPreferences("information", Context.MODE_PRIVATE).edit()
            editor.putBoolean("guestTipsShow", shown)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a later shouldShowTips call already sees the new value.
            editor.apply()
        }
    }

    private var hint: String = ""
    private var listener: GuestTipsListener? = null
    private var ignoreCheckBox: CheckBox? = null
    private var continueView: TextView? = null
    private var registerView: TextView? = null
    private var tomatoRegisterView: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.hw_fragment_gametips, container, false)
        bindViews(view)
        return view
    }

    /**
     * Read only in bindViews during onCreateView, so it has to be set before the view is created
     * to take effect.
     */
    @JvmField
    var hideIgnoreBox: Boolean = false

    private fun bindViews(view: View) {
        continueView = view.findViewById(R.id.tv_continue)
        registerView = view.findViewById(R.id.tv_register)
        tomatoRegisterView = view.findViewById(R.id.tv_register_tomato)
        
        ignoreCheckBox = view.findViewById(R.id.cb_ignore)
        if (hideIgnoreBox) {
            // INVISIBLE keeps the checkbox's layout space, so the other views don't shift.
            ignoreCheckBox?.visibility = View.INVISIBLE
        }

        continueView?.setOnClickListener(::handleContinueClick)
        registerView?.setOnClickListener(::handleRegisterClick)
        tomatoRegisterView?.setOnClickListener(::handleTomatoRegisterClick)
    }

    private fun handleContinueClick(view: View) {
        // With no listener set, taps are ignored.
        listener?.onContinueClick()
    }

    private fun handleRegisterClick(view: View) {
        listener?.onRegisterClick()
    }

    private fun handleTomatoRegisterClick(view: View) {
        listener?.onTomatoRegisterClick()
    }

    override fun onPause() {
        super.onPause()
        view?.visibility = View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        view?.visibility = View.VISIBLE
    }

    override fun onStop() {
        super.onStop()
        val context = requireContext()
        // The flag is rewritten on every stop: checked stores false, while unchecked or an absent
        // checkbox stores true.
        if (ignoreCheckBox?.isChecked == true) {
            setTipsShown(context, false)
        } else {
            setTipsShown(context, true)
        }
    }

    override fun shouldHandleBack(): Boolean = false

    fun setListener(l: GuestTipsListener?) {
        listener = l
    }
}
