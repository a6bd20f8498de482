package unnamed

import com.lanlator.banana.storage.sp.SpDelegate

class PreferenceStore : PreferenceOwner {
    /**
     * Every field reads and writes through SpDelegate bound to this store, with the shown initial
     * values.
     */
    var token: String by SpDelegate(this, "")
    var uid: String by SpDelegate(this, "")
    var fcmToken: String by SpDelegate(this, "")
    var showAd: Boolean by SpDelegate(this, true)
    var discordUrl: String by SpDelegate(this, "")
    var telegramUrl: String by SpDelegate(this, "")
    var openAdTime: Long by SpDelegate(this, 0L)
    var openAdDisplayCount: Int by SpDelegate(this, 0)
}
