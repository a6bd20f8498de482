package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.lanlator.banana.App
import com.lanlator.banana.R
import com.lanlator.banana.ad.applovin.ApplovinAppOpenManager_LifecycleAdapter
import java.util.TimeZone

/** Push event settings; [eventType] tells which events are shown as notifications. */
class EventConfig(val eventType: Int)

/**
 * Only the in-memory map is cleared.
 */
object NotificationSetup {
    /** Starts the registration of the app's channels afresh. */
    @JvmStatic
    fun prepare() = NotificationChannels.channels.clear()
}

@RequiresApi(Build.VERSION_CODES.O)
object NotificationChannels {
    val channels = LinkedHashMap<String, NotificationChannel>()

    /**
     * Every channel made here has default importance. The map is keyed by channel id, so
     * registering an id again replaces the channel but keeps its first position.
     */
    @JvmStatic
    fun create(id: String, name: String) = NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT)

    @JvmStatic
    fun register(channel: NotificationChannel) {
        channels[channel.id] = channel
    }
}

object AppInitializer {
    private var initialized = false

    /** Loads the time zone rules once per process. */
    @JvmStatic
    fun init(app: App) {
        // A second call does nothing, because the flag is set before the work.
        if (initialized) return
        initialized = true
        // The value is dropped; the call only loads the default zone now.
        TimeZone.getDefault()
    }
}

/** Sets the ads up once the ad SDK is ready: the app-open ad shows whenever the app comes to the front. */
class AdSetup(app: App) {
    init {
        val adapter = ApplovinAppOpenManager_LifecycleAdapter(ApplovinAppOpenManager(app))
        // Every process lifecycle event goes through the adapter to the manager.
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { owner, event ->
            adapter.callMethods(owner, event, false, null)
        })
    }
}

class ApplovinAppOpenManager(app: App) : MaxAdListener {
    /**
     * Loading starts when the manager is made, so an ad can be ready by the first start.
     */
    private val appOpenAd = MaxAppOpenAd(app.getString(R.string.max_open), app).apply {
        setListener(this@ApplovinAppOpenManager)
        loadAd()
    }

    fun onStart() {
        // Shows only a ready ad; otherwise it loads one for the next start instead of waiting.
        if (appOpenAd.isReady) appOpenAd.showAd() else appOpenAd.loadAd()
    }

    /**
     * After an ad is closed or fails to show, the next one loads at once.
     */
    override fun onAdHidden(ad: MaxAd) = appOpenAd.loadAd()
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = appOpenAd.loadAd()
    override fun onAdLoaded(ad: MaxAd) {}
    override fun onAdDisplayed(ad: MaxAd) {}
    override fun onAdClicked(ad: MaxAd) {}
    /**
     * A failed load is not retried here; the next onStart loads again.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
}
