package com.zallador.talsec.security

internal data class NamedValues(val name: String, val value: Array<String>?)
