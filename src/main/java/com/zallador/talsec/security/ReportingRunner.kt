/*
 * Base runner that records a check's outcome: reportResult always stores the result, adds 1 under
 * a second key when it has a failure, and passes the suspicious apps to the reaction only for a
 * threat. Subclasses inherit isOptional and isEnabled returning false.
 */
package com.zallador.talsec.security

import com.zallador.talsec_security.security.api.SuspiciousAppInfo
import com.zallador.talsec_security.security.runner.BaseRunner
import com.zallador.talsec_security.security.runner.RunnerReaction

abstract class ReportingRunner(
    logger: RunnerContext,
    val reaction: RunnerReaction
) : BaseRunner(logger) {

    fun reportResult(result: CheckResult, data: ArrayList<SuspiciousAppInfo>) {
        putResult(xorDecode(hexToBytes("")), result)
        if (result.hasFailure()) {
            putValue(xorDecode(hexToBytes("")), 1)
        }
        if (result.isThreat()) {
            reaction.reportIncidents(xorDecode(hexToBytes("")), data)
        }
    }

    companion object {

        @JvmField
        val TAG = decodeHexString("")
    }

    override fun isOptional(): Boolean {
        return false
    }

    override fun isEnabled(): Boolean {
        return false
    }
}
