/*
 * Adapts a TalsecConfig to ConfigListSource by exposing its four arrays as lists, and on
 * construction ties the stored per-package state in PackageStateStore to the config contents.
 * Instances come only from create, which returns null when every list is null or empty. The
 * constructor reads and may reset PackageStateStore, so PackageStateStore.init must have run
 * first.
 */
package com.zallador.talsec.security

import com.zallador.talsec_security.security.api.TalsecConfig

/**
 * Class providing lists from [TalsecConfig]
 */
class ConfigListProvider private constructor(val config: TalsecConfig) : ConfigListSource {

    init {
        // Builds a fingerprint of the config by joining each list with ", " and concatenating the
        // results; any null list contributes a decoded fallback instead.
        val sb = StringBuilder()
        sb.append(config.blacklistedPackageNames?.joinToString() ?: decodeHexString(""))
        sb.append(config.blacklistedHashes?.joinToString() ?: decodeHexString(""))
        config.suspiciousPermissions?.forEach { sb.append(it.joinToString()) }
            ?: sb.append(decodeHexString(""))
        sb.append(config.whitelistedInstallationSources?.joinToString() ?: decodeHexString(""))
        val data = sb.toString()

        // If nothing is stored under this fingerprint, the config differs from the last one saved,
        // so the fingerprint replaces it and all flags and update times are dropped; isFlagged and
        // isUpdated then return false until refilled.
        if (PackageStateStore.loadData(data) == null) {
            PackageStateStore.saveData(data)
            PackageStateStore.clearFlags()
            PackageStateStore.clearUpdateTimes()
        }
    }

    override fun whitelistedSources(): List<String>? {
        return config.whitelistedInstallationSources?.asList()
    }

    override fun blacklistedPackages(): List<String>? {
        return config.blacklistedPackageNames?.asList()
    }

    override fun blacklistedHashes(): List<String>? {
        return config.blacklistedHashes?.asList()
    }

    override fun suspiciousPermissions(): List<List<String>>? {
        return config.suspiciousPermissions?.map { it.asList() }
    }

    companion object {

        @JvmStatic
        fun create(
            config: TalsecConfig): ConfigListProvider? {
            if (config.blacklistedPackageNames.isNullOrEmpty()
                && config.blacklistedHashes.isNullOrEmpty()
                && config.suspiciousPermissions.isNullOrEmpty()
                && config.whitelistedInstallationSources.isNullOrEmpty()
            ) {
                return null
            }
            return ConfigListProvider(config)
        }
    }
}
