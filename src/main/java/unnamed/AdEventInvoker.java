package unnamed;

/**
 * Forwards an event with index and two times to one of two handlers, chosen by kind.
 */
public final class AdEventInvoker implements com.applovin.exoplayer2.l.p.a {
    public final int kind;
    public final com.applovin.exoplayer2.a.b.a listener;
    public final int index;
    public final long time1;
    public final long time2;

    public AdEventInvoker(com.applovin.exoplayer2.a.b.a listener, int index, long time1, long time2, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.index = index;
        this.time1 = time1;
        this.time2 = time2;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                long time2 = this.time2;
                com.applovin.exoplayer2.a.b event = (com.applovin.exoplayer2.a.b) obj;
                com.applovin.exoplayer2.a.a.x(this.listener, this.index, this.time1, time2, event);
                return;
            // Every kind other than 0 goes to this second handler.
            default:
                long time22 = this.time2;
                com.applovin.exoplayer2.a.b event2 = (com.applovin.exoplayer2.a.b) obj;
                com.applovin.exoplayer2.a.a.Y(this.listener, this.index, this.time1, time22, event2);
        }
    }
}
