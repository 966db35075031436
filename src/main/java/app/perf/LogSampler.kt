package app.perf

/** Where performance logs go: the transport provider and the log source they are sent under. */
class LogSampler(val transportProvider: Any?, val logSourceName: String)
