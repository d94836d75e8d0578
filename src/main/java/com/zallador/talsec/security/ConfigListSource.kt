package com.zallador.talsec.security

/**
 * Class providing lists from {@link TalsecConfig}
 */
interface ConfigListSource {

    /**
     * Gets the whitelisted installation sources
     */
    fun whitelistedSources(): List<String>?

    /**
     * Gets the blacklisted packages
     */
    fun blacklistedPackages(): List<String>?

    /**
     * Gets the blacklisted hashes
     */
    fun blacklistedHashes(): List<String>?

    /**
     * Gets the suspicious packages permissions
     */
    fun suspiciousPermissions(): List<List<String>>?
}
