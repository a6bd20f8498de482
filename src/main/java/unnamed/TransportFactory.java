package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;

/**
 * Process-wide transport entry point; initialize must run before getInstance, or getInstance
 * throws IllegalStateException.
 */
public final class TransportFactory {
    public static volatile RuntimeComponent instance;
    public final TimeSource wallClock;
    public final TimeSource uptimeClock;
    public final WorkScheduler config;
    public final EventUploader eventStore;

    public TransportFactory(TimeSource wallClock, TimeSource uptimeClock, WorkScheduler config, EventUploader eventStore, StartupWork executorSource) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.config = config;
        this.eventStore = eventStore;
        executorSource.getClass();
        // Startup work is queued on its own executor during construction, so it runs without
        // blocking the caller.
        IndexedRunnable task = new IndexedRunnable(executorSource, 21);
        executorSource.executor.execute(task);
    }

    public static TransportFactory getInstance() {
        RuntimeComponent holder = instance;
        if (holder != null) {
            return (TransportFactory) holder.runtimeProvider.get();
        }
        throw new IllegalStateException("Not initialized!");
    }

    /**
     * Double-checked locking on the volatile instance builds the component at most once, even with
     * concurrent callers.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (TransportFactory.class) {
                if (instance == null) {
                    RuntimeComponentBuilder builder = new RuntimeComponentBuilder();
                    context.getClass();
                    builder.context = context;
                    instance = builder.build();
                }
            }
        }
    }

    /**
     * Builds a transport for the cct backend; encoded destinations offer all supported encodings,
     * others only proto.
     */
    public final EventTransportFactory newTransport(TransportDestination contract) {
        Set set;
        if (contract instanceof EncodedTarget) {
            contract.getClass();
            set = Collections.unmodifiableSet(TransportDestination.SUPPORTED_ENCODINGS);
        } else {
            set = Collections.singleton(new PayloadEncoding("proto"));
        }
        EventContextBuilder builder = AbstractEventContext.builder();
        contract.getClass();
        builder.backendName = "cct";
        String endpoint = contract.endpoint;
        String apiKey = contract.apiKey;
        // With both endpoint and key null no extras are sent; otherwise they become "1$" +
        // endpoint + "\" + key, with a null key written as empty, in UTF-8.
        byte[] bytes = (apiKey == null && endpoint == null) ? null : StringConcat.concat("1$", endpoint, "\\", apiKey == null ? "" : apiKey).getBytes(Charset.forName("UTF-8"));
        builder.extras = bytes;
        EventContext eventContext = builder.build();
        return new EventTransportFactory(set, eventContext, this);
    }
}
