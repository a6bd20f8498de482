package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Base64

import com.applovin.exoplayer2.e.h_2
import com.applovin.exoplayer2.g_2
import com.applovin.exoplayer2.i.a_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.common.collect.TreeBasedTable
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.lanlator.banana.page.home.data.BannerBean
import com.youth.banner.listener.OnBannerListener

import kotlin.text.c

/**
 * Stateless callback object serving many interfaces; [mode] selects the behaviour
 * where an interface has several.
 */
class MultiModeConverter(@JvmField val mode: Int) : ReportFormatter, PayloadEncoder,
    ComponentRegistrarProcessor, ObjectTransformer, Continuation<Any?, Any?>,
    LibraryVersionComponent.VersionExtractor<Context>, OnBannerListener<Any?>, CursorCallback, ObjectFunction,
    TableFactory, FailureListener, CornerSizeAdjuster, com.applovin.exoplayer2.e.l,
    g_2.a<g_2>, com.applovin.exoplayer2.l.p.b<Any?> {
    override fun fromBundle(
        bundle: Bundle
    ): g_2 {
        return when (mode) {
            25 -> com.applovin.exoplayer2.h.a.a.a(bundle)
            26 -> a_2.a(bundle)
            28 -> com.applovin.exoplayer2.h.a.a.a_2.a(bundle)
            else -> com.applovin.exoplayer2.ab.a(bundle)
        }
    }

    /**
     * Fixed sizes are wrapped in BoundedCornerSizing with the same size. Any other kind of sizing
     * is returned unchanged.
     */
    override fun adjust(cornerSize: CornerSizing): CornerSizing {
        if (cornerSize is FixedCornerSizing) {
            return BoundedCornerSizing(cornerSize.size)
        }
        return cornerSize
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(param: Any?): Any? {
        when (mode) {
            3 -> {
                return DataTransportCrashlyticsReportSender.a(param as CrashlyticsReport)
            }
            12 -> return (param as MessagingClientEventExtension).toByteArray()
            // Mode 17 yields true when the cursor has at least one row.
            17 -> return (param as Cursor).count > 0
            // Mode 18 builds one BackendContext per row from columns 1 to 3 (backend_name,
            // priority, extras). Column 0 is not read.
            18 -> {
                param as Cursor
                val l1 = ArrayList<Any?>()
                while (param.moveToNext()) {
                    val builder = BackendContext.builder()
                    // A null backend name aborts the whole read with NullPointerException.
                    builder.backendName = param.getString(1) ?: throw NullPointerException("Null backendName")
                    builder.priority = PriorityMapping.fromValue(param.getInt(2))
                    val string = param.getString(3)
                    // Extras are stored as Base64 text. A null column stays null instead of
                    // becoming an empty array.
                    builder.extras = if (string == null) null else Base64.decode(
                        string,
                        0
                    )
                    l1.add(builder.build())
                }
                return l1
            }
            else -> return TreeBasedTable.a(param as MutableMap<Any?, Any?>)
        }
    }

    override fun processRegistrar(component: ComponentRegistrar): List<Component<*>> {
        return component.components
    }

    override fun then(task: Task<Any?>): Any? {
        return when (mode) {
            4 -> FcmBroadcastProcessor.d(task)
            else -> FcmBroadcastProcessor.c(task)
        }
    }

    override fun extract(context: Context): String {
        return when (mode) {
            6 -> FirebaseCommonRegistrar.c(context)
            7 -> FirebaseCommonRegistrar.b(context)
            8 -> FirebaseCommonRegistrar.d(context)
            else -> FirebaseCommonRegistrar.a(context)
        }
    }

    override fun onFailure(e: Exception) {
    }

    override fun a(url: Uri, mp: Map<String, List<String>>): Array<h_2> {
        return super<com.applovin.exoplayer2.e.l>.a(url, mp)
    }

    /**
     * The banner action is a URI whose host picks the dispatcher: "app" or "service", and any
     * other host does nothing. Unparseable param JSON falls back to an empty ActionParams, and any
     * other exception is printed and the click is dropped.
     */
    override fun OnBannerClick(data: Any?, position: Int) {
        val url: String = (data as BannerBean).action
        try {
            val uri = Uri.parse(url)
            val host = uri.host
            val action = uri.getQueryParameter("action")
            val paramJson = uri.getQueryParameter("param")
            var param: ActionParams? = null
            if (paramJson != null && !c.o(paramJson)) {
                try {
                    param = JsonConverter().fromJson(ActionParams::class.java, paramJson) as ActionParams?
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            param = param ?: ActionParams()
            if (host == "app") {
                AppHelper.openAppAction(action, param)
            } else if (host == "service") {
                CommonUtils.dispatchAction(action, param)
            }
        } catch (ex: Exception) {ex.printStackTrace()}
    }

    override fun createExtractors(): Array<h_2> {
        return if (mode == 22) {
            com.applovin.exoplayer2.e.a.a.a()
        } else if (mode == 23) {
            com.applovin.exoplayer2.e.i.a.a()
        } else com.applovin.exoplayer2.e.j.a.a()
    }

    override fun invoke(listener: Any?, flags: com.applovin.exoplayer2.l.m) {
        com.applovin.exoplayer2.a.a.s(listener as com.applovin.exoplayer2.a.b, flags)
    }

}
