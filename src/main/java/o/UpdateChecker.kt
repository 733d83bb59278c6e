package o

import app.UpdateProxy

/** Takes the update check's answer on: parses it through the proxy and hands the result to it. */
abstract class UpdateChecker {

    abstract fun checkUpdate(msg: String, view: UpdateProxy)
}
