// Stand-ins for other libraries' internals (Firebase datatransport and messaging, Material, Coil, kotlinx.coroutines, Guava, Hilt) that the library copies in src/main/java/unnamed call; no job runs them.
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Build
import android.text.InputType
import android.util.LruCache
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.core.view.WindowInsetsCompat
import coil.memory.MemoryCache
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow
import com.google.android.datatransport.runtime.time.Clock
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.common.hash.Hasher
import com.google.common.reflect.TypeToken
import com.google.firebase.encoders.DataEncoder
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.ref.WeakReference
import java.lang.reflect.Member
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

// ---- Function shapes

/** A function of one object; the cursor callbacks and transformers below all have this shape. */
interface ObjectFunction {
    fun apply(value: Any?): Any?
}

interface ObjectTransformer : ObjectFunction

interface CursorCallback : ObjectFunction

interface ReportFormatter : ObjectFunction

interface PayloadEncoder : ObjectFunction

interface TableFactory : ObjectFunction

/** A function of two objects, e.g. a suspend lambda taking a receiver and a continuation. */
typealias BinaryFunction = (Any?, Any?) -> Any?

/** Exposes the function object behind a function reference. */
interface FunctionRef : Function<Any?>

/** The input a [ResultTransformer] turns into a result. */
interface TransformSource

/** Marker of signal types. */
interface Signal

/** Marker of iterators that only map entries they read. */
interface MappedMarker

// ---- Event store (transport events in SQLite)

/** An action run inside a critical section; returns its result. */
interface GuardedAction {
    fun execute(): Any?
}

interface CriticalSectionGuard {
    fun runCritical(action: GuardedAction): Any?
}

/** A store over a SQLite database; its critical sections are database transactions. */
abstract class PersistentEventStore : CriticalSectionGuard {
    abstract fun getDatabase(): SQLiteDatabase

    override fun runCritical(action: GuardedAction): Any? {
        val db = getDatabase()
        // Unlike the datatransport event store, which retries beginTransaction while the database
        // is locked, up to a timeout, this stub tries it only once.
        db.beginTransaction()
        try {
            val result = action.execute()
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }
}

class StoreConfig(@JvmField val maxEventAgeMs: Long)

/**
 * Event store over [database], with the tables events, transport_contexts, log_event_dropped and
 * global_log_event_state.
 */
class EventStore(
    private val database: SQLiteDatabase,
    @JvmField val clock: Clock,
    @JvmField val config: StoreConfig
) : PersistentEventStore() {
    override fun getDatabase(): SQLiteDatabase = database

    /** Adds [count] to the dropped events of [logSource] for [reason], adding the row if it is new. */
    fun recordLogEventDropped(count: Int, reason: LogEventDropped.Reason, logSource: String) {
        val update = database.compileStatement(
            "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?"
        )
        update.bindLong(1, count.toLong())
        update.bindString(2, logSource)
        update.bindLong(3, reason.number.toLong())
        if (update.executeUpdateDelete() == 0) {
            val values = ContentValues()
            values.put("log_source", logSource)
            values.put("reason", reason.number)
            values.put("events_dropped_count", count)
            database.insert("log_event_dropped", null, values)
        }
    }

    companion object {
        /** Hands [cursor] to [function] and closes it afterwards. */
        @JvmStatic
        fun withCursor(cursor: Cursor, function: ObjectFunction): Any? = cursor.use { function.apply(it) }
    }
}

class ClientMetricsBuilder {
    var window: TimeWindow? = null
    var logSourceMetrics: MutableList<LogSourceMetrics> = ArrayList()
    var globalMetrics: GlobalMetrics? = null
    var appNamespace: String = ""

    fun build(): ClientMetrics = ClientMetrics.newBuilder().setWindow(window).setLogSourceMetricsList(logSourceMetrics)
        .setGlobalMetrics(globalMetrics).setAppNamespace(appNamespace).build()
}

/**
 * Reads (log_source, reason, events_dropped_count) rows, groups them by log source in [map] and
 * returns [builder] built with one LogSourceMetrics per source.
 */
class MultiModeCallback(
    @JvmField val store: EventStore,
    @JvmField val mode: Int,
    @JvmField val map: MutableMap<Any?, Any?>,
    @JvmField val builder: ClientMetricsBuilder
) : CursorCallback {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?): Any? {
        val cursor = value as Cursor
        while (cursor.moveToNext()) {
            val reasonNumber = cursor.getInt(1)
            val reason = LogEventDropped.Reason.values().firstOrNull { it.number == reasonNumber }
                ?: LogEventDropped.Reason.REASON_UNKNOWN
            val events = map.getOrPut(cursor.getString(0)) { ArrayList<LogEventDropped>() } as MutableList<LogEventDropped>
            events.add(LogEventDropped.newBuilder().setReason(reason).setEventsDroppedCount(cursor.getLong(2)).build())
        }
        for ((logSource, events) in map) {
            builder.logSourceMetrics.add(
                LogSourceMetrics.newBuilder().setLogSource(logSource as String)
                    .setLogEventDroppedList(events as List<LogEventDropped>).build()
            )
        }
        return builder.build()
    }
}

/** Backend, priority and extras of stored events. */
class EventContext(@JvmField val backendName: String, @JvmField val priority: Priority, @JvmField val extras: ByteArray?) {
    class Builder {
        var backendName: String? = null
        var priority: Priority = Priority.DEFAULT
        var extras: ByteArray? = null

        fun build(): EventContext = EventContext(backendName ?: throw IllegalStateException("Missing backendName"), priority, extras)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

typealias BackendContext = EventContext

class EventRecord(
    @JvmField val transportName: String,
    @JvmField val payload: ByteArray,
    @JvmField val timestampMs: Long,
    @JvmField val metadata: Map<String, String>
)

interface EventBackend {
    /** Returns [event] with the fields this backend adds to every event. */
    fun decorate(event: EventRecord): EventRecord
}

/** The CCT backend: adds the device fields the CCT server reads. */
class CctEventBackend : EventBackend {
    /**
     * Unlike the datatransport CCT backend, which also adds network type, country, locale and
     * time-zone fields, this stub adds only the Build fields.
     */
    override fun decorate(event: EventRecord): EventRecord = EventRecord(
        event.transportName, event.payload, event.timestampMs, event.metadata + mapOf(
            "sdk-version" to Build.VERSION.SDK_INT.toString(), "model" to Build.MODEL, "hardware" to Build.HARDWARE,
            "device" to Build.DEVICE, "product" to Build.PRODUCT, "manufacturer" to Build.MANUFACTURER,
            "fingerprint" to Build.FINGERPRINT
        )
    )
}

fun interface BackendRegistry {
    fun getBackend(name: String): EventBackend?
}

fun interface EventSink {
    fun persist(context: EventContext, event: EventRecord)
}

fun interface WorkScheduler {
    fun schedule(context: BackendContext, attempt: Int, force: Boolean)
}

fun interface ScheduleCallback {
    /** Called once per scheduled event: null on success, otherwise the failure. */
    fun onScheduled(error: Exception?)
}

class EventScheduler(
    @JvmField val backendRegistry: BackendRegistry,
    @JvmField val guard: CriticalSectionGuard,
    @JvmField val sink: EventSink,
    @JvmField val workScheduler: WorkScheduler
) {
    companion object {
        @JvmField
        val LOGGER: Logger = Logger.getLogger(EventScheduler::class.java.name)
    }
}

/** Stores one event and schedules the upload of its context; run inside the scheduler's guard. */
class SchedulerTask(
    @JvmField val scheduler: EventScheduler,
    @JvmField val mode: Int,
    @JvmField val context: EventContext,
    @JvmField val event: EventRecord
) : GuardedAction {
    override fun execute(): Any? {
        scheduler.sink.persist(context, event)
        scheduler.workScheduler.schedule(context, 1, false)
        return null
    }
}

class UploadCoordinator(@JvmField val metricsStore: PersistentEventStore)

class WorkInitializer(@JvmField val store: PersistentEventStore, @JvmField val scheduler: WorkScheduler)

// ---- HTTP transport of event batches

class HttpRequest(@JvmField val url: URL, @JvmField val body: Any, @JvmField val apiKey: String?)

class HttpResponse(@JvmField val code: Int, @JvmField val redirectUrl: URL?, @JvmField val waitMillis: Long)

class HttpTransport(@JvmField val encoder: DataEncoder, @JvmField val readTimeout: Int)

// ---- Text fields and shapes

class DropdownMenuHelper(@JvmField val endIconView: View) {
    @JvmField
    var autoCompleteTextView: AutoCompleteTextView? = null
}

object TextFieldUtils {
    @JvmStatic
    fun isEditable(editText: EditText): Boolean = editText.inputType != InputType.TYPE_NULL
}

interface EndIconDelegate {
    fun beforeEditTextChanged()

    fun afterEditTextChanged()
}

interface EndIconLayout {
    /** The delegate of the end icon mode now set. */
    fun currentDelegate(): EndIconDelegate
}

/** The size of a shape's corner. */
interface CornerSizing

class FixedCornerSizing(@JvmField val size: Float) : CornerSizing

/** A fixed size bounded by the shape it rounds. */
class BoundedCornerSizing(@JvmField val size: Float) : CornerSizing

interface CornerSizeAdjuster {
    fun adjust(cornerSize: CornerSizing): CornerSizing
}

open class IndicatorSpec

open class ActiveSegment

// ---- Image caches, view sizes and insets

class CacheEntry(@JvmField val bitmap: Bitmap, @JvmField val extras: Map<String, Any>, @JvmField val size: Int)

/** LRU cache of bitmaps, sized in bytes. */
class BitmapLruCache(maxSize: Int) : LruCache<MemoryCache.Key, CacheEntry>(maxSize) {
    override fun sizeOf(key: MemoryCache.Key, value: CacheEntry): Int = value.size
}

interface CacheStore {
    fun get(key: MemoryCache.Key): MemoryCache.Value?

    fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>)

    fun trimMemory(level: Int)
}

interface WeakCache {
    fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int)
}

/** Size and horizontal padding of a view in one of its states. */
interface SizeProvider {
    fun getWidth(): Int

    fun getHeight(): Int

    fun getPaddingStart(): Int

    fun getPaddingEnd(): Int

    fun getLayoutParams(): ViewGroup.LayoutParams
}

/** The measured size of [view]. */
class MeasuredSize(@JvmField val view: View) {
    fun getWidth(): Int = view.measuredWidth
}

class PaddingState {
    @JvmField
    var start = 0

    @JvmField
    var top = 0

    @JvmField
    var end = 0

    @JvmField
    var bottom = 0
}

fun interface InsetsCallback {
    /** [initialPadding] is the view's padding before any insets were applied. */
    fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialPadding: PaddingState): WindowInsetsCompat
}

class TaskTracker {
    @JvmField
    val lock = Any()

    @JvmField
    val pendingSources = HashSet<TaskCompletionSource<*>>()
}

// ---- Coroutines and flows

class ContextCoroutineScope(override val coroutineContext: CoroutineContext) : CoroutineScope

/** A named marker value, distinct from every value a flow or map holds. */
class MarkerSymbol(@JvmField val symbol: String, @JvmField val kind: Int = 0) {
    override fun toString(): String = "<$symbol>"
}

object NullMarkers {
    @JvmField
    val NULL = MarkerSymbol("NULL")
}

object FlowSymbols {
    @JvmField
    val NULL_VALUE = MarkerSymbol("NULL_VALUE")
}

/** The coroutine of a scope: resumes [uCont] with its result. */
open class ScopedCoroutine(@JvmField val uCont: Continuation<Any?>, override val context: CoroutineContext) :
    Continuation<Any?>, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = context

    override fun resumeWith(result: Result<Any?>) = uCont.resumeWith(result)

    /** Ends the scope with [cause]. */
    fun cancelWith(cause: Throwable) = resumeWith(Result.failure(cause))

    open fun describe(): String = javaClass.simpleName
}

object UndispatchedStart {
    /** Runs [block] in this thread up to its first suspension; returns its result or COROUTINE_SUSPENDED. */
    fun startUndispatchedOrReturn(completion: Continuation<Any?>, receiver: Any?, block: BinaryFunction): Any? =
        block(receiver, completion)
}

object CoroutineIntrinsics {
    @Suppress("UNCHECKED_CAST")
    fun createCoroutineUnintercepted(block: BinaryFunction, receiver: Any?, completion: Continuation<Any?>): Continuation<Unit> =
        (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion)

    fun intercepted(continuation: Continuation<Unit>): Continuation<Unit> = continuation.intercepted()

    /**
     * This stub ignores onCancellation and never checks the Job, unlike kotlinx.coroutines, which
     * resumes a cancelled coroutine with its CancellationException instead of result.
     */
    fun resumeCancellableWith(onCancellation: ((Throwable) -> Unit)?, result: Result<Unit>, continuation: Continuation<Unit>) =
        continuation.resumeWith(result)
}

/** A continuation whose context is a [CoroutineContextMap]. */
interface SuspendedContinuation : Continuation<Any?> {
    override val context: CoroutineContextMap
}

interface CoroutineContextMap : CoroutineContext

/** Marks the context of a coroutine started undispatched; it is its own key. */
object UndispatchedMarker : CoroutineContext.Element, CoroutineContext.Key<UndispatchedMarker> {
    override val key: CoroutineContext.Key<*>
        get() = this
}

/** The completion state of a coroutine that failed with [cause]. */
class CompletedFailure(@JvmField val cause: Throwable)

object ResultStates {
    /** The result a completion [state], a value or a [CompletedFailure], resumes with. */
    @JvmStatic
    @JvmName("recover")
    fun recover(state: Any?): Result<Any?> = if (state is CompletedFailure) Result.failure(state.cause) else Result.success(state)
}

/** A scope's continuation: hands its completion state to [afterResume], which resumes [delegate]. */
abstract class ScopedContinuation(@JvmField val delegate: SuspendedContinuation, override val context: CoroutineContext) :
    Continuation<Any?>, CoroutineStackFrame {
    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null

    override fun resumeWith(result: Result<Any?>) = afterResume(result.fold({ it }, ::CompletedFailure))

    abstract fun afterResume(state: Any?)
}

object UndispatchedCompletion {
    /**
     * The nearest [ThreadLocalDispatchedContinuation] among the callers of [continuation], after it
     * saves [context] and [oldValue] to restore; null when [context] has no [UndispatchedMarker].
     */
    @JvmStatic
    fun update(continuation: Continuation<Any?>, context: CoroutineContextMap, oldValue: Any?): ThreadLocalDispatchedContinuation? {
        if (context[UndispatchedMarker] == null) return null
        var frame = (continuation as? CoroutineStackFrame)?.callerFrame
        while (frame != null && frame !is ThreadLocalDispatchedContinuation) frame = frame.callerFrame
        return (frame as ThreadLocalDispatchedContinuation?)?.also { it.setThreadLocalContext(context, oldValue) }
    }
}

/** A read-only view of [flow]. */
class ReadonlyFlow(flow: StateFlow<Any?>) : StateFlow<Any?> by flow

// ---- Select clauses

/** A clause's registration, result processing or cancellation function. */
typealias ClauseFunction = (Any?, Any?, Any?) -> Any?

typealias ClauseBlock = Function<Any?>

/** Slots of select clauses waiting in a channel or mutex; a cancelled select frees its slot. */
class ClauseSegment(size: Int) {
    @JvmField
    val slots = arrayOfNulls<Any>(size)

    @Suppress("UNUSED_PARAMETER")
    fun cancelSlot(index: Int, context: CoroutineContext) {
        slots[index] = null
    }
}

// ---- Material views, Firebase messaging, hashing

/**
 * The views a search view animates; [clippableLayout] is the layout clipped to the bounds of the
 * search bar.
 */
class SearchViewAnimationHelper(@JvmField val clippableLayout: ClippableRoundedCornerLayout)

object CornerRadii {
    /** The eight radii (x and y of each corner) of a shape whose corners all have [radius]. */
    @JvmStatic
    fun of(radius: Float): FloatArray = FloatArray(8) { radius }
}

object MessagingTasks {
    @JvmStatic
    fun getToken(messaging: FirebaseMessaging, source: TaskCompletionSource<Any?>) = completeFrom(messaging.token, source)

    @JvmStatic
    fun deleteToken(messaging: FirebaseMessaging, source: TaskCompletionSource<Any?>) = completeFrom(messaging.deleteToken(), source)

    /** Completes [source] with the result or failure of [task]. */
    private fun completeFrom(task: Task<out Any?>, source: TaskCompletionSource<Any?>) {
        task.addOnSuccessListener { source.setResult(it) }.addOnFailureListener { source.setException(it) }
    }
}

interface HashBuilder : Hasher

// ---- Futures

/** The value slot of a future; [complete] releases the threads that await it. */
open class FutureBase : CountDownLatch(1) {
    @JvmField
    val valueRef = AtomicReference<Any?>()

    companion object {
        /** Stored for a null value, as null means that no value is set. */
        @JvmField
        val NULL_VALUE = Any()

        @JvmField
        val ATOMIC_HELPER = AtomicHelper()

        @JvmStatic
        fun complete(future: FutureBase) = future.countDown()
    }
}

open class TrustedFutureBase : FutureBase()

class AtomicHelper {
    fun casValue(future: FutureBase, expect: Any?, update: Any?): Boolean = future.valueRef.compareAndSet(expect, update)
}

// ---- Collections, strings and reflection

class ClassTag(@JvmField val name: String) {
    override fun toString(): String = name
}

/** A map value wrapped with a mark; the wrapped value is the entry's value. */
class ValueHolder(@JvmField val value: Any?)

/** Parallel slots of weakly held keys and their values. */
class WeakKeyMap(@JvmField val size: Int) {
    @JvmField
    val keyRefs = arrayOfNulls<WeakReference<Any>>(size)

    @JvmField
    val values = arrayOfNulls<Any>(size)
}

/** A node of the list of runnables and the executors they run on. */
class RunnableExecutorNode

/** An invokable wrapping a reflected [member]. */
abstract class MemberInvokable(@JvmField val member: Member) {
    abstract fun ownerType(): TypeToken<*>
}

object StringConcat {
    @JvmStatic
    fun capacity(base: Int, text: String): Int = base + text.length

    @JvmStatic
    fun join(first: String, separator: String, second: String, capacity: Int): String =
        StringBuilder(capacity).append(first).append(separator).append(second).toString()
}

object CommonHelpers {
    /** The component of the application behind [context], which serves every [entryPoint]. */
    @JvmStatic
    fun getEntryPoint(context: Context, entryPoint: Class<*>): Any =
        (context.applicationContext as GeneratedComponentManager<*>).generatedComponent()

    /** Spreads the hash code of [key] over all bits, as hash tables index by the low ones. */
    @JvmStatic
    fun smearedHash(key: Any?): Int = 0x1b873593 * Integer.rotateLeft((key?.hashCode() ?: 0) * -0x3361d2af, 15)

    /** Power-of-two table size holding [expectedEntries] at [loadFactor], at most 2^30. */
    @JvmStatic
    fun closedTableSize(expectedEntries: Int, loadFactor: Double): Int {
        val entries = maxOf(expectedEntries, 2)
        val tableSize = Integer.highestOneBit(entries)
        if (entries > (loadFactor * tableSize).toInt()) {
            val doubled = tableSize shl 1
            return if (doubled > 0) doubled else 1 shl 30
        }
        return tableSize
    }
}
