/*
 * Holds language, country and variant as string preferences, each backed by PreferenceDelegate on
 * this holder.
 */
package unnamed

import com.lanlator.banana.storage.sp.PreferenceDelegate

class PreferenceSettings : PreferenceHolder {
    var language by PreferenceDelegate(this, "")
    var country by PreferenceDelegate(this, "")
    var variant by PreferenceDelegate(this, "")
}
