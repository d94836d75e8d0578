/*
 * Keeps three persistent key-value stores of per-package state: a set of flags, last update times
 * kept as decimal strings, and one config fingerprint. init must run before any other method,
 * because the stores are lateinit and reading them earlier throws
 * UninitializedPropertyAccessException. init is synchronized and returns early once done, so later
 * calls keep the stores built from the first context. ConfigListProvider calls saveData,
 * clearFlags and clearUpdateTimes together when the fingerprint changes, so flags and update times
 * only hold for the config last saved.
 */
package com.zallador.talsec.security

import android.content.Context

object PackageStateStore {

    private lateinit var updateTimes: HashedStorage

    private lateinit var flags: HashedStorage

    private lateinit var dataStore: HashedStorage

    /**
     * Set only at the end of init, so if building a store throws, this stays false and a later
     * call tries again.
     */
    private var initialized = false

    @Synchronized
    fun init(context: Context) {
        if (initialized) return
        // Each HashedStorage gets the context, a decoded name and an array of 32 decoded strings;
        // the three stores are built the same way and differ only in these values.
        updateTimes = HashedStorage(context, xorDecode(hexToBytes("")), arrayOf(
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes(""))))
        flags = HashedStorage(context, xorDecode(hexToBytes("")), arrayOf(
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes(""))))
        dataStore = HashedStorage(context, xorDecode(hexToBytes("")), arrayOf(
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")),
            xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes("")), xorDecode(hexToBytes(""))))
        initialized = true
    }

    /**
     * The key's presence is the flag; the stored value is never read.
     */
    fun isFlagged(packageName: String): Boolean {
        return flags.containsKey(packageName)
    }

    fun clearFlags() {
        flags.clearAll()
    }

    /**
     * Stores a fixed decoded value under the package name; only the key matters to isFlagged.
     */
    fun addFlag(packageName: String) {
        flags.putValue(packageName, xorDecode(hexToBytes("")))
    }

    /**
     * True only when the saved string equals lastUpdateTime in decimal, e.g. saved "42" matches
     * 42L but not 420L; a null from getValue never matches.
     */
    fun isUpdated(packageName: String, lastUpdateTime: Long): Boolean {
        val savedUpdateTime = updateTimes.getValue(packageName)
        return savedUpdateTime == lastUpdateTime.toString()
    }

    fun saveUpdateTime(packageName: String, lastUpdateTime: Long) {
        updateTimes.putValue(packageName, lastUpdateTime.toString())
    }

    fun clearUpdateTimes() { updateTimes.clearAll() }

    /**
     * Clears first so the store holds only the newest fingerprint, as its single key with a fixed
     * decoded value.
     */
    fun saveData(data: String) {
        dataStore.clearAll()
        dataStore.putValue(data, xorDecode(hexToBytes("")))
    }

    /**
     * Looks the fingerprint up as a key; ConfigListProvider treats null as a changed config.
     */
    fun loadData(data: String): String? {
        return dataStore.getValue(data)
    }
}
