/*
 * Shows a full-screen view whose background is either a color resource or a drawable, chosen by
 * bundle arguments that the companion factories write. onCreateView reads the color argument first
 * and reads the drawable argument only when no color is stored, so a bundle holding both shows
 * just the color. Each factory stores at most one of the two keys.
 */
package com.syrino.android.ui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.databinding.FragmentBlankBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

/**
 * A Fragment with a color or a drawable for its background.
 *
 * The Fragment can also be used as a splash screen.
 */
class BlankFragment : MBFragment(), DisableSpaceContext {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_blank, container, false)
        val binding = FragmentBlankBinding.bind(root)

        // A color wins outright; the drawable argument is consulted only when this yields null.
        val colorRes = getArgumentSafe(BACKGROUND_VALUE_ARG, null as Int?)
        if (colorRes != null) {
            // colorFor resolves the resource id against this fragment, so R.color.black becomes
            // the actual color value painted on the root.
            root.setBackgroundColor(ContextResolver.colorFor(this, colorRes))
        } else {
            // With neither argument, as from createDefault, nothing here runs and the layout keeps
            // its own background.
            getArgumentSafe(BACKGROUND_RESOURCE_ARG, null as Int?)?.let {
                binding.blankFragmentBgImage.setImageResource(it)
                // The image view is revealed only after a drawable has been set on it.
                binding.blankFragmentBgImage.visible()
            }
        }

        return root
    }

    companion object {
        private const val BACKGROUND_VALUE_ARG = "background_color_res"
        private const val BACKGROUND_RESOURCE_ARG = "background_drawable_res"

        @JvmStatic
        fun createDefault() = BlankFragment()

        @JvmStatic
        fun createBlack() = createCustom(colorRes = R.color.black)
        @JvmStatic
        fun createDark() = createCustom(colorRes = R.color.grey_1)
        @JvmStatic
        fun createLight() = createCustom(colorRes = R.color.grey_7)
        @JvmStatic
        fun createWhite() = createCustom(colorRes = R.color.white)

        @JvmStatic
        fun createCustom(@ColorRes colorRes: Int) = BlankFragment().apply {
            // Any existing bundle is reused, and each value goes in through putSerializable; an
            // Int passes the Serializable cast.
            arguments = (arguments ?: Bundle()).apply {
                val args = LinkedHashMap<String, Any>()
                args[BACKGROUND_VALUE_ARG] = colorRes
                for ((key, value) in args) {
                    putSerializable(key, value as Serializable)
                }
            }
        }

        @JvmStatic
        fun createAsSplash() = BlankFragment().apply {
            arguments = (arguments ?: Bundle()).apply {
                val args = LinkedHashMap<String, Any>()
                // Only the drawable key is stored here, so onCreateView takes its else branch.
                args[BACKGROUND_RESOURCE_ARG] = R.drawable.launch_bg
                for ((key, value) in args) {
                    putSerializable(key, value as Serializable)
                }
            }
        }
    }
}
