package co.valmera.app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * The screens opened by the dynamic screen lie outside this part of the app: each is a plain one
 * that shows its name and its arguments.
 */
open class BaseFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments?.let { bundle -> bundle.keySet().sorted().joinToString { "$it=${bundle.getString(it)}" } }
        return TextView(requireContext()).apply { text = "${this@BaseFragment.javaClass.simpleName} ${args.orEmpty()}" }
    }

    /** Builds the screen's view again. */
    fun reload() {
        parentFragmentManager.beginTransaction().detach(this).commitNow()
        parentFragmentManager.beginTransaction().attach(this).commitNow()
    }
}

fun <T : Fragment> T.withArguments(vararg args: Pair<String, Any?>): T = apply {
    arguments = Bundle().apply { args.forEach { (key, value) -> putString(key, value?.toString()) } }
}
