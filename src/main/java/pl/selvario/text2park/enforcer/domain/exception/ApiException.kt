package pl.selvario.text2park.enforcer.domain.exception

import java.io.IOException

/** Fails a call that the server refused with 401 after the app broadcast LOG_OUT; callers skip it. */
class ApiException : IOException()
