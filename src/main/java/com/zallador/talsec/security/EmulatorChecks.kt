/*
 * Decides whether the device looks like an emulator by testing a fixed list of rules against
 * Android Build values and a properties file read from disk. Each EmulatorRule holds optional
 * expected values; isEmulator tests only the ones that are set and passes when every one of them
 * matches. findMatchingRules runs every rule and returns those that pass. toJson turns a rule's
 * set values into a JSON object. The Build values and the file are read again on each check; the
 * only stored state is each rule's count of set fields.
 */
package com.zallador.talsec.security

import android.os.Build
import java.io.File
import java.util.Scanner
import org.json.JSONException
import org.json.JSONObject

internal class EmulatorChecks {

    /**
     * Rules are tested in this order, and matches come back in the same order. Each rule sets two
     * or three values to test, while assumedEmulatorBrand is only a label: it is neither counted
     * nor tested.
     */
    private val rules = listOf(
        EmulatorRule(roDevice = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roProduct = decodeHexString(""), roRelease = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roDevice = decodeHexString(""), roRelease = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roCpuAbi = decodeHexString(""), roModel = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roProduct = decodeHexString(""), roRelease = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roProduct = decodeHexString(""), roRelease = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roModel = decodeHexString(""), roRelease = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roModel = decodeHexString(""), roRelease = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roCpuAbi = decodeHexString(""), roModel = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roCpuAbi = decodeHexString(""), roModel = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roCpuAbi = decodeHexString(""), roModel = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roCpuAbi = decodeHexString(""), roModel = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roCpuAbi = decodeHexString(""), roModel = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roCpuAbi = decodeHexString(""), roModel = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roCpuAbi = decodeHexString(""), roModel = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roCpuAbi = decodeHexString(""), roModel = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roCpuAbi = decodeHexString(""), roModel = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roCpuAbi = decodeHexString(""), roModel = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roCpuAbi = decodeHexString(""), roModel = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roCpuAbi = decodeHexString(""), roModel = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roCpuAbi = decodeHexString(""), roModel = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roCpuAbi = decodeHexString(""), roModel = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roCpuAbi = decodeHexString(""), roModel = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roCpuAbi = decodeHexString(""), roModel = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roCpuAbi = decodeHexString(""), roModel = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roHardware = decodeHexString(""), cpuInfo = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roHardware = decodeHexString(""), cpuInfo = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roHardware = decodeHexString(""), cpuInfo = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roHardware = decodeHexString(""), cpuInfo = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roBoard = decodeHexString(""), cpuInfo = decodeHexString(""), assumedEmulatorBrand = decodeHexString("")),
        EmulatorRule(roBoard = decodeHexString(""), cpuInfo = decodeHexString(""), assumedEmulatorBrand = decodeHexString(""))
    )

    /**
     * Keeps each rule whose isEmulator is true. An empty list means no rule matched. Each call
     * reads the Build values and the properties file again, so results are not cached.
     */
    fun findMatchingRules(): List<EmulatorRule> {
        return rules.filter { it.isEmulator() }
    }

    /**
     * A null parameter means "do not test this value". Only the set parameters take part in
     * matching.
     */
    class EmulatorRule(
        val roProduct: String? = null,
        val roHardware: String? = null,
        val roBoard: String? = null,
        val roCpuAbi: String? = null,
        val roDevice: String? = null,
        val roModel: String? = null,
        val roRelease: String? = null,
        val cpuInfo: String? = null,
        var assumedEmulatorBrand: String? = null
    ) {
        /**
         * Computed once at construction. This is safe because the eight counted fields are val.
         * assumedEmulatorBrand is a var but is not counted, so changing it has no effect on
         * matching. For example, a rule with roCpuAbi and roModel set expects 2.
         */
        private val expectedMatchCount = countNonNullFields()

        /**
         * Adds one for each set field whose check passes, then requires that every set field
         * passed. For example, if roModel equals Build.MODEL but roCpuAbi is not in the supported
         * ABIs, the count is 1 against 2, so the result is false. A rule with no fields set gives
         * 0 == 0, which is true.
         */
        fun isEmulator(): Boolean {
            var matchCount = 0
            roProduct?.let { if (productContains(it)) matchCount++ }
            roHardware?.let { if (hardwareContains(it)) matchCount++ }
            roBoard?.let { if (boardContains(it)) matchCount++ }
            roCpuAbi?.let { if (abisContain(it)) matchCount++ }
            roDevice?.let { if (deviceEquals(it)) matchCount++ }
            roModel?.let { if (modelEquals(it)) matchCount++ }
            roRelease?.let { if (releaseEquals(it)) matchCount++ }
            cpuInfo?.let { if (emulatorInfoContains(it)) matchCount++ }
            return matchCount == expectedMatchCount
        }

        /**
         * Writes an entry only for non-null fields, and leaves out assumedEmulatorBrand. If a put
         * throws, the entries already added stay in the object and the rest are skipped.
         */
        fun toJson(): JSONObject {
            return JSONObject().apply {
                try {
                    roProduct?.let { put(decodeHexString(""), it) }
                    roHardware?.let { put(decodeHexString(""), it) }
                    roBoard?.let { put(decodeHexString(""), it) }
                    roCpuAbi?.let { put(decodeHexString(""), it) }
                    roDevice?.let { put(decodeHexString(""), it) }
                    roModel?.let { put(decodeHexString(""), it) }
                    roRelease?.let { put(decodeHexString(""), it) }
                    cpuInfo?.let { put(decodeHexString(""), it) }
                } catch(e: JSONException) {
                    // Return the object built so far
                }
            }
        }

        /**
         * Substring test against Build.PRODUCT, so a partial name is enough. A null PRODUCT, or
         * the field being absent at runtime (NoSuchFieldError), counts as no match, which makes
         * the whole rule fail.
         */
        private fun productContains(product: String): Boolean {
            return try {
                Build.PRODUCT?.contains(product) ?: false
            } catch (e: NoSuchFieldError) {
                // product field was unknown
                decodeHexString("")
                xorDecode(hexToBytes(""))
                false
            }
        }

        /**
         * Substring test against Build.HARDWARE. A null value or a missing field counts as no
         * match.
         */
        private fun hardwareContains(hardware: String): Boolean {
            return try {
                Build.HARDWARE?.contains(hardware) ?: false
            } catch (e: NoSuchFieldError) {
                // hardware field was unknown
                decodeHexString("")
                xorDecode(hexToBytes(""))
                false
            }
        }

        /**
         * Substring test against Build.BOARD. A null value or a missing field counts as no match.
         */
        private fun boardContains(board: String): Boolean {
            return try {
                Build.BOARD?.contains(board)  ?: false
            } catch (e: NoSuchFieldError) {
                // board field was unknown
                decodeHexString("")
                xorDecode(hexToBytes(""))
                false
            }
        }

        /**
         * Unlike the string checks above, this needs one element of SUPPORTED_ABIS to equal cpuAbi
         * exactly; it does not test for a substring.
         */
        private fun abisContain(cpuAbi: String): Boolean {
            return try {
                Build.SUPPORTED_ABIS?.contains(cpuAbi) ?: false
            } catch (e: NoSuchFieldError) {
                // supported ABIs field was unknown
                decodeHexString("")
                xorDecode(hexToBytes(""))
                false
            }
        }

        /**
         * Needs an exact, case-sensitive match with Build.DEVICE. A missing field counts as no
         * match.
         */
        private fun deviceEquals(device: String): Boolean {
            return try {
                device == Build.DEVICE
            } catch (e: NoSuchFieldError) {
                // device field was unknown
                decodeHexString("")
                xorDecode(hexToBytes(""))
                false
            }
        }

        /**
         * Needs an exact, case-sensitive match with Build.MODEL. A missing field counts as no
         * match.
         */
        private fun modelEquals(model: String): Boolean {
            return try {
                model == Build.MODEL
            } catch (e: NoSuchFieldError) {
                // model field was unknown
                decodeHexString("")
                xorDecode(hexToBytes(""))
                false
            }
        }

        /**
         * Needs an exact match with Build.VERSION.RELEASE. A missing field counts as no match.
         */
        private fun releaseEquals(release: String): Boolean {
            return try {
                Build.VERSION.RELEASE == release
            } catch (e: NoSuchFieldError) {
                // release field was unknown
                decodeHexString("")
                xorDecode(hexToBytes(""))
                false
            }
        }

        /**
         * Reads the properties file again on each call. Passes if any of the three looked-up
         * entries contains value as a substring. A missing key gives null, which counts as false,
         * so an unreadable file means this check fails.
         */
        private fun emulatorInfoContains(value: String): Boolean {
            val properties = readProperties()
            return properties[decodeHexString("")]?.contains(value) == true ||
                properties[xorDecode(hexToBytes(""))]?.contains(value) == true ||
                properties[xorDecode(hexToBytes(""))]?.contains(value) == true
        }

        /**
         * Builds a map of key to value from the lines of the file. A line without the separator is
         * skipped. Only the first two pieces are used, so any text after a second separator is
         * dropped. Whitespace and control characters are trimmed from both ends. If a key appears
         * twice, the later line wins. Any exception stops reading and returns what was read so
         * far, which is empty if the file cannot be opened.
         */
        private fun readProperties(): Map<String, String> {
            val propertiesMap = mutableMapOf<String, String>()
            try {
                Scanner(File(decodeHexString(""))).use { scanner ->
                    while (scanner.hasNextLine()) {
                        val splitProperty = scanner.nextLine().split(xorDecode(hexToBytes("")))
                        if (splitProperty.size > 1) {
                            propertiesMap[splitProperty[0].trim { it <= ' ' }] = splitProperty[1].trim { it <= ' ' }
                        }
                    }
                }
            } catch (e: Exception) {
                // When the property file cannot be read, return the properties read so far
            }
            return propertiesMap
        }

        /**
         * Must list the same eight fields that isEmulator tests. If a field is added to one method
         * but not the other, the counts no longer line up and matches are judged wrongly.
         */
        private fun countNonNullFields(): Int {
            var count = 0
            roProduct?.let { count++ }
            roHardware?.let { count++ }
            roBoard?.let { count++ }
            roCpuAbi?.let { count++ }
            roDevice?.let { count++ }
            roModel?.let { count++ }
            roRelease?.let { count++ }
            cpuInfo?.let { count++ }
            return count
        }

        /**
         * Shared string constants, built once when the companion is first used.
         */
        companion object {
            val KEY_PRODUCT = decodeHexString("")
            val KEY_HARDWARE = xorDecode(hexToBytes(""))
            val KEY_BOARD = xorDecode(hexToBytes(""))
            val KEY_CPU_ABI = xorDecode(hexToBytes(""))
            val KEY_DEVICE = xorDecode(hexToBytes(""))
            val KEY_MODEL = xorDecode(hexToBytes(""))
            val KEY_RELEASE = xorDecode(hexToBytes(""))
            val KEY_CPU_INFO = xorDecode(hexToBytes(""))

            val KEY_FEATURES = xorDecode(hexToBytes(""))
            val KEY_PROCESSOR = xorDecode(hexToBytes(""))
            val KEY_CPU_PROPERTY = xorDecode(hexToBytes(""))
            val PROPERTIES_FILE_PATH = xorDecode(hexToBytes(""))
            val PROPERTY_SEPARATOR = xorDecode(hexToBytes(""))
        }

    }
}
