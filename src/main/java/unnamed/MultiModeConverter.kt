/*
 * Converts values for several callback interfaces, choosing a branch in apply by mode: Crashlytics
 * reports become JSON bytes, messaging extensions become bytes, cursors become either a non-empty
 * flag or a list of BackendContext, and maps become key iterators. The other members ignore mode.
 * Fixed corner sizes are wrapped in bounded ones, registrars yield their components, failures are
 * dropped, and banner clicks are parsed into actions and dispatched. Apart from mode the object
 * keeps no state, so one instance can serve many calls.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Base64

import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.common.collect.TreeBasedTable
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.lanlator.banana.page.home.data.BannerBean
import com.youth.banner.listener.OnBannerListener

/**
 * Stateless callback object serving many interfaces; [mode] selects the behaviour
 * where an interface has several.
 */
class MultiModeConverter(@JvmField val mode: Int) : ReportFormatter, PayloadEncoder,
    ComponentRegistrarProcessor, ObjectTransformer,
    OnBannerListener<Any?>, CursorCallback, ObjectFunction,
    TableFactory, OnFailureListener, CornerSizeAdjuster {
    /**
     * Only a FixedCornerSizing is replaced, by a BoundedCornerSizing of the same size; every other
     * sizing is returned unchanged.
     */
    override fun adjust(cornerSize: CornerSizing): CornerSizing {
        if (cornerSize is FixedCornerSizing) {
            return BoundedCornerSizing(cornerSize.size)
        }
        return cornerSize
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(param: Any?): Any? {
        // Modes 3, 12, 17 and 18 have their own branches. Any other mode treats param as a mutable
        // map and returns an iterator over its keys, so a non-map param there fails with
        // ClassCastException.
        when (mode) {
            3 -> {
                return CrashlyticsReportJsonTransform().reportToJson(param as CrashlyticsReport).toByteArray()
            }
            12 -> return (param as MessagingClientEventExtension).toByteArray()
            // True when the cursor has at least one row; the cursor is neither moved nor closed
            // here.
            17 -> return (param as Cursor).count > 0
            // Reads columns 1, 2 and 3 of each row as backend name, priority and Base64 extras,
            // skipping column 0, which matches the transport_contexts query in MultiModeHandler's
            // default execute branch.
            18 -> {
                param as Cursor
                val contexts = ArrayList<Any?>()
                while (param.moveToNext()) {
                    val builder = BackendContext.builder()
                    // A null backend name aborts the whole conversion with NullPointerException
                    // rather than skipping that row.
                    builder.backendName = param.getString(1) ?: throw NullPointerException("Null backendName")
                    builder.priority = PriorityMapping.valueOf(param.getInt(2))
                    val encodedExtras = param.getString(3)
                    // Null extras stay null; otherwise the stored Base64 text is decoded back into
                    // bytes.
                    builder.extras = if (encodedExtras == null) null else Base64.decode(
                        encodedExtras,
                        Base64.DEFAULT
                    )
                    contexts.add(builder.build())
                }
                return contexts
            }
            else -> return (param as MutableMap<Any?, Any?>).keys.iterator()
        }
    }

    override fun processRegistrar(component: ComponentRegistrar): List<Component<*>> {
        return component.components
    }

    override fun onFailure(e: Exception) {
    }

    override fun OnBannerClick(data: Any?, position: Int) {
        // The banner action is read as a URI: its host chooses the dispatcher, and its query
        // parameters action and param carry the action name and ActionParams as JSON.
        val url: String = (data as BannerBean).action
        try {
            val uri = Uri.parse(url)
            val host = uri.host
            val action = uri.getQueryParameter("action")
            val paramJson = uri.getQueryParameter("param")
            var param: ActionParams? = null
            if (paramJson != null && !paramJson.isBlank()) {
                try {
                    // Malformed JSON is only printed, and the click still proceeds with default
                    // ActionParams.
                    param = JsonConverter().fromJson(ActionParams::class.java, paramJson) as ActionParams?
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            param = param ?: ActionParams()
            // Hosts other than app and service are ignored, and any exception from parsing or
            // dispatch is printed and swallowed.
            if (host == "app") {
                AppHelper.openAppAction(action, param)
            } else if (host == "service") {
                CommonUtils.dispatchAction(action, param)
            }
        } catch (ex: Exception) {ex.printStackTrace()}
    }

}
