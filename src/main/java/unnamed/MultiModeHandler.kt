/*
 * Dispatches many library callbacks to the target object, using mode where an interface has more
 * than one behaviour. execute runs transport event-store jobs, each inside a single database
 * transaction: clearing dropped-event metrics, building client metrics, expiring old events, and
 * rescheduling each backend context that still has events. Expiry hands its count query to a
 * second handler with mode 13, whose apply records every group as dropped for age. sendRequest
 * posts a gzip-compressed JSON body and turns the reply into an HttpResponse. The remaining
 * callbacks forward to the target, which may be a latch, a navigation controller, a listener, a
 * lambda or a view.
 */
package unnamed

import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.MenuItem
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.FragmentResultListener
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.search.SearchBar
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.hjq.permissions.OnPermissionCallback
import com.lanlator.banana.App

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import kotlin.jvm.internal.Lambda

import okhttp3.Call
import okhttp3.EventListener

/**
 * One callback object serving many listener interfaces; [mode] selects the behaviour
 * where an interface has several, and [target] is the object the callback works on.
 */
class MultiModeHandler(@JvmField val mode: Int, @JvmField val target: Any) : AppLovinSdk.SdkInitializationListener,
    Deferred.DeferredHandler<Any?>,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener, ObjectTransformer, FragmentResultListener,
    NavigationBarView.OnItemSelectedListener, OnPermissionCallback, ObjectFunction,
    Continuation<Any?, Any?>, GuardedAction, EventListener.Factory {

    /**
     * Stores a Boolean callback as target with mode 10; onGranted is the member that invokes it,
     * passing allGranted.
     */
    constructor(callback: (Boolean) -> Unit) : this(10, callback)

    /**
     * Each branch marks its transaction successful only after its last statement, so an exception
     * at any step rolls back every step of that branch.
     */
    override fun execute(): Any? {
        val thiz = target
        when (mode) {
            16 -> {
                val store = (thiz as UploadCoordinator).metricsStore as EventStore
                val db = store.getDatabase()
                db.beginTransaction()
                try {
                    // Both statements commit together, so dropped counts are never cleared without
                    // the upload time also advancing, and the reverse.
                    db.compileStatement("DELETE FROM log_event_dropped").execute()
                    // The clock time is joined into the SQL text instead of being bound, which
                    // works because it is a number.
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                        .execute()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return null
            }

            17 -> {
                val store = thiz as EventStore
                // The builder starts with no window or global metrics, an empty source list and a
                // blank namespace. It is passed with map to MultiModeCallback in mode 4, and that
                // callback's result is taken as the ClientMetrics.
                val builder = ClientMetricsBuilder()
                builder.window = null
                builder.logSourceMetrics = ArrayList()
                builder.globalMetrics = null
                builder.appNamespace = ""
                val map = HashMap<Any?, Any?>()
                val db = store.getDatabase()
                db.beginTransaction()
                val metrics: ClientMetrics
                try {
                    metrics = EventStore.withCursor(
                        db.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ), MultiModeCallback(store, 4, map, builder)
                    ) as ClientMetrics
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return metrics
            }

            18 -> {
                val store = thiz as EventStore
                // For example, with a clock time of 100000 and a maxEventAgeMs of 60000 the cutoff
                // is 40000, so an event stamped 39999 is expired and one stamped 40000 is kept.
                val cutoff = store.clock.getTime() - store.config.maxEventAgeMs
                val db = store.getDatabase()
                db.beginTransaction()
                val deleted: Int
                try {
                    val args = arrayOf(cutoff.toString())
                    // every expired event is recorded as dropped before it is deleted
                    EventStore.withCursor(
                        db.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args
                        ), MultiModeHandler(13, store)
                    )
                    // The delete reuses the same cutoff argument inside the same transaction, so
                    // it removes exactly the rows just counted; the branch returns that
                    // deleted-row count.
                    deleted = db.delete("events", "timestamp_ms < ?", args)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return deleted
            }

            else -> {
                // Default branch: the target is a WorkInitializer, and its store and scheduler
                // supply the database and the scheduling target.
                val initializer = thiz as WorkInitializer
                val db = (initializer.store as EventStore).getDatabase()
                db.beginTransaction()
                val list: List<*>
                try {
                    // The join keeps only contexts referenced by at least one event, and distinct
                    // collapses a context with many events into one row; MultiModeConverter(18)
                    // turns those rows into BackendContext objects.
                    list = EventStore.withCursor(
                        db.rawQuery(
                            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            arrayOf<String>()
                        ), MultiModeConverter(18)
                    ) as List<*>
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                // Scheduling runs after endTransaction, so all database work has finished before
                // any context is scheduled.
                for (context in list) {
                    initializer.scheduler.schedule(context as BackendContext, 1, false)
                }
                return null
            }
        }
    }

    override fun onSdkInitialized(config: AppLovinSdkConfiguration) {
        // The SDK configuration is not read; the target is taken as the App and an AdSetup is
        // constructed for it.
        AdSetup(target as App)
    }

    override fun apply(t: Any?): Any? {
        when (mode) {
            else -> {
                // Mode is ignored here. The cursor must come from the count-per-transport query in
                // execute mode 18, with the count in column 0 and the transport name in column 1.
                val cursor = t as Cursor
                val store = target as EventStore
                while (cursor.moveToNext()) {
                    val count = cursor.getInt(0)
                    val transportName = cursor.getString(1)
                    // Each transport group is recorded once, with its full count, under the
                    // MESSAGE_TOO_OLD reason.
                    store.recordLogEventDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, transportName)
                }
                return null
            }
        }
    }

    @Throws(IOException::class)
    fun sendRequest(value: Any): HttpResponse {
        val request = value as HttpRequest
        val transport = target as HttpTransport
        val url = request.url
        val tag = AppHelper.logTag("CctTransportBackend")
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        // The connection opens on request.url directly, with a fixed 30000 ms connect timeout and
        // a read timeout taken from the transport.
        val httpURLConnection = request.url.openConnection() as HttpURLConnection
        httpURLConnection.setConnectTimeout(30000)
        httpURLConnection.setReadTimeout(transport.readTimeout)
        httpURLConnection.setDoOutput(true)
        // Redirects are not followed automatically; 301, 302 and 307 are returned to the caller
        // with their Location instead.
        httpURLConnection.setInstanceFollowRedirects(false)
        httpURLConnection.setRequestMethod("POST")
        httpURLConnection.setRequestProperty(
            "User-Agent",
            "datatransport/" + "3.3.0" + " android/"
        )
        // The body is always sent as gzip-compressed JSON, and a gzip-encoded reply is accepted.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
        httpURLConnection.setRequestProperty("Content-Type", "application/json")
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        // The API key header is added only when the request carries a key.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // Closing the gzip stream through use writes its trailer before the response code is
            // read. Failures while connecting or writing become synthetic responses rather than
            // exceptions.
            httpURLConnection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                    transport.encoder.encode(
                        request.body,
                        BufferedWriter(
                            OutputStreamWriter(
                                gZIPOutputStream
                            )
                        )
                    )
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are subclasses of IOException, so they
            // must be caught before it to report 500 instead of 400.
            AppHelper.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            AppHelper.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            AppHelper.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            AppHelper.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpResponse(400, null, 0L)
        }
        // Exceptions from reading the response code are not caught here and propagate as
        // IOException.
        val responseCode = httpURLConnection.getResponseCode()
        val statusTag = AppHelper.logTag("CctTransportBackend")
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        AppHelper.logDebug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"))
        AppHelper.logDebug(
            "CctTransportBackend",
            "Content-Encoding: %s",
            httpURLConnection.getHeaderField("Content-Encoding")
        )
        // Any status besides the three redirects and 200, such as 404 or 503, returns that code
        // with no redirect URL and zero wait.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return HttpResponse(responseCode, null, 0L)
            }
            // A 200 body is unzipped only when the server declares gzip encoding, and
            // nextRequestWaitMillis from the parsed LogResponse becomes the response's wait value.
            httpURLConnection.getInputStream().use { inputStream ->
                val stream = if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    val waitMillis = LogResponse.fromJson(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                    return HttpResponse(responseCode, null, waitMillis)
                }
            }
        }
        // Redirect case: the Location header becomes the URL handed back to the caller, with zero
        // wait.
        return HttpResponse(
            responseCode,
            URL(httpURLConnection.getHeaderField("Location")),
            0L
        )
    }

    /**
     * Every call receives the same target listener instance, so any state it holds is shared
     * across calls.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        // Any mode other than 5 treats target as a SearchBar and makes it focusable in touch mode
        // exactly while touch exploration is enabled.
        when (mode) {
            // Mode 5: when the dropdown's text view is not editable, the end icon is hidden from
            // accessibility while touch exploration is on and exposed while it is off. A missing
            // or editable text view leaves the icon untouched.
            5 -> {
                val thiz = target as DropdownMenuHelper
                val textView = thiz.autoCompleteTextView
                if (textView != null && !TextFieldUtils.isEditable(textView)) {
                    ViewCompat.setImportantForAccessibility(
                        thiz.endIconView,
                        if (enabled) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES
                    )
                }
            }

            else -> {
                (target as SearchBar).setFocusableInTouchMode(enabled)
            }
        }

    }

    /**
     * Target must be a two-argument function taking the request key and the result bundle, which
     * it receives unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        (target as (String, Bundle) -> Unit)(requestKey, result)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Returns NavigationUI's answer, which is true when it navigated to the item's
        // destination.
        return NavigationUI.onNavDestinationSelected(item, target as NavController)
    }

    /**
     * Mode is ignored; the latch is counted down whatever the task's outcome, and the continuation
     * yields null.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (mode) {
            else -> {
                (target as CountDownLatch).countDown()
                null
            }
        }
    }

    /**
     * Only the allGranted flag reaches the callback; the list of permissions is dropped.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        (target as (Boolean) -> Any?).invoke(allGranted)
    }

    /**
     * Denial is left to the interface's default behaviour, and the stored callback is not invoked.
     */
    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        super<OnPermissionCallback>.onDenied(permissions, doNotAskAgain)
    }

    /**
     * Once the remote config provider is available, the target listener is subscribed to rollout
     * state under the firebase namespace.
     */
    override fun handle(provider: Provider<Any?>) {
        when (mode) {
            else -> (provider.get() as FirebaseRemoteConfigInterop).registerRolloutsStateSubscriber(
                "firebase", target as CrashlyticsRemoteConfigListener
            )
        }
    }

}
