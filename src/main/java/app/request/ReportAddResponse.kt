/*
 * Carries one flag saying whether a report-add call succeeded.
 */
package app.request

data class ReportAddResponse(val isSuccess: Boolean)
