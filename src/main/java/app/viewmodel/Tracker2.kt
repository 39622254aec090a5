package app.viewmodel

interface Tracker2 {
    fun start()
    fun stop()
}
