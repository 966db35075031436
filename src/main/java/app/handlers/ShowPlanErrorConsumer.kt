package app.handlers

/** Error callback of loading a purchased plan: logs and shows the error. */
class ShowPlanErrorConsumer private constructor() {
    companion object {
        @JvmField
        val INSTANCE = RouteConsumer.SHOW_PLAN_ERROR
    }
}
