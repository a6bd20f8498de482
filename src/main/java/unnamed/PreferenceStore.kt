package unnamed

import com.lanlator.banana.storage.sp.PreferenceDelegate

class PreferenceStore : PreferenceHolder {
    /**
     * Every field reads and writes through PreferenceDelegate bound to this store, with the shown
     * initial values.
     */
    var token: String by PreferenceDelegate(this, "")
    var uid: String by PreferenceDelegate(this, "")
    var fcmToken: String by PreferenceDelegate(this, "")
    var showAd: Boolean by PreferenceDelegate(this, true)
    var discordUrl: String by PreferenceDelegate(this, "")
    var telegramUrl: String by PreferenceDelegate(this, "")
    var openAdTime: Long by PreferenceDelegate(this, 0L)
    var openAdDisplayCount: Int by PreferenceDelegate(this, 0)
}
