package unnamed;

public final class CallbackDispatcher implements com.applovin.exoplayer2.l.p.a {
    // Selects which of the two event callbacks invoke() forwards to
    public final int callbackKind;
    public final com.applovin.exoplayer2.a.b.a eventSink;
    public final com.applovin.exoplayer2.v player;
    public final com.applovin.exoplayer2.c.h sessionHolder;

    public CallbackDispatcher(com.applovin.exoplayer2.a.b.a eventSink, com.applovin.exoplayer2.v player, com.applovin.exoplayer2.c.h sessionHolder, int i) {
        this.callbackKind = i;
        this.eventSink = eventSink;
        this.player = player;
        this.sessionHolder = sessionHolder;
    }

    @Override // com.applovin.exoplayer2.l.p.a
    public final void invoke(Object obj) {
        // Only 0 selects B; every other value, including negatives, falls through to v, so an
        // unexpected kind is never rejected.
        switch (this.callbackKind) {
            case 0:
                // The argument is cast unchecked, so a non-b value throws ClassCastException here
                // rather than being skipped.
                com.applovin.exoplayer2.a.a.B(this.eventSink, this.player, this.sessionHolder, (com.applovin.exoplayer2.a.b) obj);
                return;
            default:
                com.applovin.exoplayer2.a.a.v(this.eventSink, this.player, this.sessionHolder, (com.applovin.exoplayer2.a.b) obj);
                return;
        }
    }
}
