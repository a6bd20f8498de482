/*
 * Gives fragments ways to find a navigation controller and open the app detail screen, all handing
 * off to NavigationUtils, and builds the argument bundles and directions that navigation passes
 * around. NavArguments turns a map into a Bundle, AppDetailFragmentArgs reads that bundle back on
 * the detail screen, and ActionDirections pairs an action id with a ready bundle.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavArgs
import androidx.navigation.NavGraph

/**
 * The next three functions make the same call under different names and call forms.
 */
fun Fragment.findNavControllerSafely(destinationId: Int): NavController? =
    NavigationUtils.findControllerForDestination(this, destinationId)

fun Fragment.findControllerForDestination(destinationId: Int): NavController? =
    NavigationUtils.findControllerForDestination(this, destinationId)

fun findNavControllerAt(fragment: Fragment, destinationId: Int): NavController? =
    NavigationUtils.findControllerForDestination(fragment, destinationId)

fun Fragment.navigateToAppDetail(id: Long, name: String, destinationId: Int) =
    NavigationUtils.navigateToAppDetail(this, id, name, destinationId)

/** Navigation arguments given as a map of names to values. */
class NavArguments(private val arguments: Map<String, Any?>) {
    fun toBundle(): Bundle = Bundle().apply {
        for ((key, value) in arguments) {
            // Long and Int keep their types; every other value goes in as a string, and null is
            // stored as a null string.
            when (value) {
                is Long -> putLong(key, value)
                is Int -> putInt(key, value)
                else -> putString(key, value as String?)
            }
        }
    }
}

/** Arguments of appDetailFragment. */
class AppDetailFragmentArgs(val appId: Long, val name: String) : NavArgs {
    /**
     * Bundle.getLong gives 0 for a missing appId, and a missing or null name becomes "".
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppDetailFragmentArgs =
            AppDetailFragmentArgs(bundle.getLong("appId"), bundle.getString("name") ?: "")
    }
}

/**
 * Hands its action id and bundle back unchanged when it is navigated.
 */
class ActionDirections(private val actionId: Int, private val arguments: Bundle) : NavDirections {
    override fun getActionId(): Int = actionId
    override fun getArguments(): Bundle = arguments
}

/** The start destination, under the name later navigation versions give it. */
val NavGraph.startDestinationId: Int get() = startDestination
