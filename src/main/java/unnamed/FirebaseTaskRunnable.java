/*
 * Runnable that performs a Firebase Messaging token operation chosen by kind and completes the
 * given TaskCompletionSource through MessagingTasks.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseTaskRunnable implements Runnable {
    /**
     * A value of 0 fetches the token; 1 and every other value, including any above 1, delete it.
     */
    public final int kind;
    public final FirebaseMessaging messaging;
    public final TaskCompletionSource source;

    public FirebaseTaskRunnable(FirebaseMessaging messaging, TaskCompletionSource source, int kind) {
        this.kind = kind;
        this.messaging = messaging;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MessagingTasks.getToken(this.messaging, this.source);
                return;
            case 1:
                MessagingTasks.deleteToken(this.messaging, this.source);
                return;
            default:
                MessagingTasks.deleteToken(this.messaging, this.source);
                return;
        }
    }
}
