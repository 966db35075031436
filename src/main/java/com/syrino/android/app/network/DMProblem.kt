package com.syrino.android.app.network

/** Kind of problem a direct-media (live/meeting) call ran into. */
enum class ProblemType {
    UNKNOWN,
    NETWORK,
    PERMISSION,
    NOT_FOUND,
}

/** A problem with a type, a message and a numeric code; toThrowable turns it into an exception. */
data class DMProblem(val type: ProblemType, val message: String, val code: Int) {
    fun toThrowable(): Throwable = DMProblemException(this)
}

class DMProblemException(val problem: DMProblem) : RuntimeException(problem.message)
