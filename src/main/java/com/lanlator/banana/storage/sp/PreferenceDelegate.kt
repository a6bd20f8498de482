/*
 * Stores Kotlin properties in SharedPreferences. A PreferenceHolder names its file after its
 * runtime class, so two holder classes with the same simple name share a file. Each
 * PreferenceDelegate reads or writes one key named after the property, choosing the typed accessor
 * from the runtime type of the value.
 */
package com.lanlator.banana.storage.sp

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import unnamed.AppHolder

/** An owner of stored settings: its properties live in a preferences file named after its class. */
interface PreferenceHolder {
    val preferences: SharedPreferences
        get() = AppHolder.context().getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE)
}

/** A property kept in its holder's preferences under the property's name. */
class PreferenceDelegate<T>(private val holder: PreferenceHolder, private val default: T) : ReadWriteProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(holder.preferences) {
        // The type comes from the default value, so a null default, or any type other than String,
        // Boolean, Long or Int, throws on every read.
        when (default) {
            is String -> getString(property.name, default)
            is Boolean -> getBoolean(property.name, default)
            is Long -> getLong(property.name, default)
            is Int -> getInt(property.name, default)
            else -> throw IllegalArgumentException("Unsupported type of ${property.name}")
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // The outer apply is Kotlin's scope function, and the apply() after it is the editor's: it
        // makes the value visible to reads at once and writes it to disk asynchronously. A null
        // value throws before anything is written.
        holder.preferences.edit().apply {
            when (value) {
                is String -> putString(property.name, value)
                is Boolean -> putBoolean(property.name, value)
                is Long -> putLong(property.name, value)
                is Int -> putInt(property.name, value)
                else -> throw IllegalArgumentException("Unsupported type of ${property.name}")
            }
        }.apply()
    }
}
