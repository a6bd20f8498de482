package com.lanlator.banana

import android.os.Looper
import androidx.fragment.app.Fragment
import com.lanlator.banana.page.main.MainActivity
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiServer

/** Starts the API stand-in for a test class and points the app at it. */
abstract class AppTestSupport {
    companion object {
        lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the system pick a free port; baseUrl() reports the port actually taken.
            server = ApiServer.start(0)
            // Any test that changes this property has to set it back to server.baseUrl(), or later
            // tests in the class lose the server.
            System.setProperty("banana.api.base_url", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            // Cleared so that the next test class does not inherit the address of a stopped
            // server.
            System.clearProperty("banana.api.base_url")
        }
    }

    /** Starts the app as a user does: App, then MainActivity on the home screen. */
    fun launch(): MainActivity {
        // The device has room for downloads.
        ShadowStatFs.registerStats("/", 1000, 1000, 1000)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /** Runs the main looper while the API, Aria and image threads do their work. */
    fun idle(ms: Long = 100) {
        // Advances the main looper's clock by ms and runs the delayed tasks that fall due. The
        // second call then runs whatever those tasks posted for right away.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits, running the main looper, until [condition] gives a non-null, non-false value. */
    fun <T : Any> waitFor(timeoutMs: Long = 10_000, condition: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle(50)
            val value = try {
                // A view or fragment that is not there yet throws here, from a !! or a failed
                // cast. That counts as "not met yet" rather than as a failure.
                condition()
            } catch (e: RuntimeException) {
                null
            }
            // false counts as unmet, so a Boolean check can be passed as it is; the true it
            // returns is simply ignored.
            if (value != null && value != false) return value
            // Checked after the attempt, so the condition gets at least one try even when the
            // timeout is 0.
            if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    fun MainActivity.destination(): Int? = navControllerLazy.value.currentDestination?.id

    /** The fragment shown by the navigation host. */
    inline fun <reified F : Fragment> MainActivity.shown(): F = waitFor {
        // as? F gives null until the expected fragment is the primary one, so waitFor keeps
        // waiting through a navigation.
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as? F
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()
}
