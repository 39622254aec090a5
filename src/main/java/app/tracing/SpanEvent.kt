/*
 * Immutable span record with trace, span and parent ids, start and duration timing, an error
 * value, and metrics and meta maps.
 */
package app.tracing

data class SpanEvent(
    val traceId: String,
    val spanId: String,
    val parentId: String,
    val resource: String,
    val name: String,
    val service: String,
    val duration: Long,
    val start: Long,
    val error: Long,
    val metrics: Map<String, Number>,
    val meta: Map<String, String>
) {

    companion object {

    }
}
