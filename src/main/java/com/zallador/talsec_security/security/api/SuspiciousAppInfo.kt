package com.zallador.talsec_security.security.api

/**
 * An installed app the malware scan found, and why
 */
class SuspiciousAppInfo(val packageName: String, val reason: String)
