package app.wrappers

/** Result of an instance id request: the installation id and its registration token. */
interface InstanceIdTask {
    val id: String
    val token: String
}
