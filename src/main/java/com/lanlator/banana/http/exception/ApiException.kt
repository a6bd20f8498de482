package com.lanlator.banana.http.exception

/** An answer whose envelope carries an error code instead of data. */
class ApiException(val errorCode: Int, message: String?) : RuntimeException(message)
