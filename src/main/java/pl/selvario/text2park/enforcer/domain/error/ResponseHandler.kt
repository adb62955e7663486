/*
 * Turns any failure from a call into a ResultCode, preferring the code the server put in its
 * response. The SocketTimeoutException branch must stay ahead of IOException, because that
 * exception is an IOException and would otherwise be reported as a communication error.
 */
package pl.selvario.text2park.enforcer.domain.error

import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import pl.selvario.text2park.enforcer.domain.dto.BasicResponse
import pl.selvario.text2park.enforcer.domain.exception.ResponseErrorException
import pl.selvario.text2park.enforcer.domain.result.ResultCode
import retrofit2.Converter
import retrofit2.HttpException

class ResponseHandler {
    companion object {
        /** The result code of a failed call: the server's error code, else the HTTP status or the kind of failure. */
        fun mapError(error: Throwable, converter: Converter<ResponseBody, BasicResponse>): ResultCode = when (error) {
            is ResponseErrorException -> error.response.status?.code ?: ResultCode.UNKNOWN
            is HttpException -> error.response()?.errorBody()?.let { runCatching { converter.convert(it)?.status?.code }.getOrNull() }
                ?: when (error.code()) {
                    // For an HTTP error, the error body is parsed as a BasicResponse first. A
                    // missing body, a parse failure or a missing Error code falls through to the
                    // status. For example, an unparseable 401 gives UNAUTHORIZED and a 403 gives
                    // UNKNOWN.
                    400 -> ResultCode.BAD_REQUEST
                    401 -> ResultCode.UNAUTHORIZED
                    500 -> ResultCode.INTERNAL_SERVER_ERROR
                    else -> ResultCode.UNKNOWN
                }
            is SocketTimeoutException -> ResultCode.SOCKET_TIMEOUT_EXCEPTION
            is IOException -> ResultCode.SERVER_COMMUNICATION_ERROR
            else -> ResultCode.UNKNOWN
        }
    }
}
