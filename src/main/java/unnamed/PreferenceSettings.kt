package unnamed

import com.lanlator.banana.storage.sp.PreferenceDelegate

class PreferenceSettings : PreferenceHolder {
    /**
     * Each language part is stored separately and defaults to an empty string.
     */
    var languageCode by PreferenceDelegate(this, "")
    var languageCountry by PreferenceDelegate(this, "")
    var languageVariant by PreferenceDelegate(this, "")
}
