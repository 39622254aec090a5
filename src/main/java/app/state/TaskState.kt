/*
 * Four states a task can be in: initiated, processing, completed or failed.
 */
package app.state

enum class TaskState {
    INITIATED,
    PROCESSING,
    COMPLETED,
    FAILURE
}
