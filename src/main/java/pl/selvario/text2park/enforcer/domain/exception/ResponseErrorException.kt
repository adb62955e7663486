package pl.selvario.text2park.enforcer.domain.exception

import pl.selvario.text2park.enforcer.domain.dto.base.StatusProvider

/** A response that came back without success; ResponseHandler reads its error code. */
class ResponseErrorException(val response: StatusProvider) : RuntimeException()
