package countdown

data class TimerDigits(
    val DayPrefix: String,
    val DaySuffix: String,
    val HourPrefix: String,
    val HourSuffix: String,
    val MinutePrefix: String,
    val MinuteSuffix: String,
    val SecondPrefix: String,
    val SecondSuffix: String,
    val totalDifference: Long,
    /** True while the live start time has not been passed yet */
    val isReached: Boolean,
    /** True once the live end time has been reached (only set after the start time has passed) */
    val isLiveEnd: Boolean,
    var isDayEnabled: Boolean
)
