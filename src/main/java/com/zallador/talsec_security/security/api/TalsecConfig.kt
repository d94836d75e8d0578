package com.zallador.talsec_security.security.api

/**
 * What the app starts the library with: the mail threats are reported for, and the lists of the malware scan
 */
class TalsecConfig @JvmOverloads constructor(
    val watcherMail: String?,
    val blacklistedPackageNames: Array<String>? = null,
    val blacklistedHashes: Array<String>? = null,
    val suspiciousPermissions: Array<Array<String>>? = null,
    val whitelistedInstallationSources: Array<String>? = null
)
